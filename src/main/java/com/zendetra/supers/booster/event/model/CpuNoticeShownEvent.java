package com.zendetra.supers.booster.event.model;

/**
 * Posted after the CPU notification was shown.
 */
public class CpuNoticeShownEvent {
}
