package com.zendetra.supers.booster.function.gameboost.event;

/**
 * The animation box is leaving; the pager tabs fade out with it.
 */
public class AnimVisibilityEvent {
}
