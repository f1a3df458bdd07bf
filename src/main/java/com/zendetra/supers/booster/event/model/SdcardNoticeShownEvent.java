package com.zendetra.supers.booster.event.model;

/**
 * Posted after the storage notification was shown.
 */
public class SdcardNoticeShownEvent {
}
