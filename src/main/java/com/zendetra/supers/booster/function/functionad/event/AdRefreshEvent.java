package com.zendetra.supers.booster.function.functionad.event;

/**
 * Tells the boosting page that the ad is ready, so the boost can finish. Marker event with no fields.
 */
public class AdRefreshEvent {
}
