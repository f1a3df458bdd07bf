package com.zendetra.supers.booster.function.photo.group;

/**
 * Event posted when the duplicate photos screen is entered.
 */
public class PhotoGroupMarker {
}
