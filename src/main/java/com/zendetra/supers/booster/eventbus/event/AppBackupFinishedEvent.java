package com.zendetra.supers.booster.eventbus.event;

/**
 * Posted when the app backup finished.
 */
public class AppBackupFinishedEvent {
}
