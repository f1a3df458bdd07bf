package com.zendetra.supers.booster.notification.notificationbox.event;

/**
 * The per-app intercept settings changed, so the listener sweeps the current notifications again.
 */
public class InterceptChangedEvent {
}
