/*
 * Marker event that AntiPeepPhotoManager posts after it changes its list of new photos.
 */
package com.zendetra.supers.booster.function.applock.event;

public class NewPhotosLoadedEvent {
}
