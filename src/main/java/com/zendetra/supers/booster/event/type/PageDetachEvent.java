package com.zendetra.supers.booster.event.type;

/**
 * Posted when the boost done page leaves its activity.
 */
public class PageDetachEvent {
}
