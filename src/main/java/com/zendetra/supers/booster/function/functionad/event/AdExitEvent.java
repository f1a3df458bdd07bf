package com.zendetra.supers.booster.function.functionad.event;

/**
 * Tells the page behind an ad card to close, as the user left the ad. Marker event with no fields.
 */
public class AdExitEvent {
}
