package com.zendetra.supers.booster.function.photo.group;

/**
 * Event posted once duplicate photos have been removed from storage, so the picture summary
 * rescans.
 */
public class PhotoGroupTag {
}
