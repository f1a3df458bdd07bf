package com.zendetra.supers.booster.eventbus.event;

/**
 * Posted when an ad request failed, so its waiter may request again.
 */
public class AdLoadFailedEvent {
}
