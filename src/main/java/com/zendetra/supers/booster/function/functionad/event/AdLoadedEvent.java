package com.zendetra.supers.booster.function.functionad.event;

/**
 * Tells the boost result page that its ad has loaded. Marker event with no fields.
 */
public class AdLoadedEvent {
}
