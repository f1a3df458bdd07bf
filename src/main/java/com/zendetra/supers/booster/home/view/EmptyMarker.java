/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package com.zendetra.supers.booster.home.view;

public interface EmptyMarker {
}
