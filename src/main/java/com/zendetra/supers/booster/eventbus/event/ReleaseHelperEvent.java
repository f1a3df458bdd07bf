package com.zendetra.supers.booster.eventbus.event;

/**
 * Posted when the accessibility boost screen released its helper.
 */
public class ReleaseHelperEvent {
}
