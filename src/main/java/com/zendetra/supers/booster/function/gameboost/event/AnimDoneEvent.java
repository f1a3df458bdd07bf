package com.zendetra.supers.booster.function.gameboost.event;

/**
 * The boost overlay animation has finished; its type alone is the signal.
 */
public class AnimDoneEvent {
}
