package com.zendetra.supers.booster.event.model;

/**
 * Posted when the charger is plugged in.
 */
public class PluggedEvent {
}
