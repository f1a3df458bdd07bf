package com.zendetra.supers.booster.eventbus.event;

/**
 * Posted when the install referrer told whether this is a buy user (see DataSync).
 */
public class OnBuyUserStateDeterminedEvent {
}
