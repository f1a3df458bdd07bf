package com.zendetra.supers.booster.ad.event;

/**
 * Posted once the ad SDKs are initialized, when AdManager.isReady() has turned true.
 */
public class AdsInitEvent {
}
