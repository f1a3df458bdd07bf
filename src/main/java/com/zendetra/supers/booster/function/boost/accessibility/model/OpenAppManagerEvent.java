package com.zendetra.supers.booster.function.boost.accessibility.model;

/**
 * Marker event with no fields. Only its type carries meaning.
 */
public class OpenAppManagerEvent {

}
