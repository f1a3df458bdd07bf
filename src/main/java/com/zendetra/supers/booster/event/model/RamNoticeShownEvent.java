package com.zendetra.supers.booster.event.model;

/**
 * Posted after the memory notification was shown.
 */
public class RamNoticeShownEvent {
}
