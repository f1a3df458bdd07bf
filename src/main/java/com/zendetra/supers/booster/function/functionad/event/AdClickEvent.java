/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.zendetra.supers.booster.function.functionad.event;

public class AdClickEvent {
}
