package com.zendetra.supers.booster.eventbus.event;

/**
 * Posted when the memory boost animation finished.
 */
public class BoostFinishedEvent {
}
