package com.zendetra.supers.booster.bus.event;

/**
 * Posted when a home dialog closed, so the next queued one may show.
 */
public class NextDialogEvent {
}
