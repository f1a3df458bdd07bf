package com.zendetra.supers.booster.eventbus.event;

/**
 * Asks the ad notification to forget its prepared ad and check again.
 */
public class AdNotifyResetEvent {
}
