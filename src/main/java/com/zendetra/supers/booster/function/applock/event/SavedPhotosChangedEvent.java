/*
 * Marker event that SavedPhotosLoadTask posts after it scans both saved and new photos.
 */
package com.zendetra.supers.booster.function.applock.event;

public class SavedPhotosChangedEvent {
}
