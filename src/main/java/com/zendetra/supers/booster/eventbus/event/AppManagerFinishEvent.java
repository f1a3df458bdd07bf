package com.zendetra.supers.booster.eventbus.event;

/**
 * Posted when the app manager's work finished.
 */
public class AppManagerFinishEvent {
}
