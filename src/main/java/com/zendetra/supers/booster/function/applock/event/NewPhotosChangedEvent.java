/*
 * Marker event that NewPhotosLoadTask posts once a new-photo scan finishes.
 */
package com.zendetra.supers.booster.function.applock.event;

public class NewPhotosChangedEvent {
}
