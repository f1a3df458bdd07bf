package com.zendetra.supers.booster.eventbus.event;

/**
 * Posted when the junk clean screen's work finished.
 */
public class CleanMainEvent {
}
