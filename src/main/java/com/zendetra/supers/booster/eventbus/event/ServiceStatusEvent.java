package com.zendetra.supers.booster.eventbus.event;

/**
 * Posted when the accessibility service's state changed.
 */
public class ServiceStatusEvent {
}
