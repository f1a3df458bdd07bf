package com.zendetra.supers.booster.function.gameboost.event;

/**
 * Asks the animation box to show its discovery page.
 */
public class SwitchToDiscoveryEvent {
}
