package com.zendetra.supers.booster.function.functionad.event;

/**
 * Tells the clean done page that its function ad card was clicked. Marker event with no fields.
 */
public class FunctionAdClickEvent {
}
