package com.zendetra.supers.booster.event.ad;

/**
 * Posted when an ad load has brought ads; pages waiting for their ad cards react to it.
 */
public class AdsLoadedEvent {
}
