package com.zendetra.supers.booster.event.model;

/**
 * Asks the home screen to check whether the rate dialog may show.
 */
public class RateTriggerEvent {
}
