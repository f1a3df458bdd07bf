package com.zendetra.supers.booster.eventbus.event;

/**
 * Posted whenever the privacy page closes; guarded screens finish if it was not agreed.
 */
public class PrivacyPageClosedEvent {
}
