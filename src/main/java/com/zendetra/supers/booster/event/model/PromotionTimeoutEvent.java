package com.zendetra.supers.booster.event.model;

/**
 * Posted when the promotion waited too long for its content.
 */
public class PromotionTimeoutEvent {
}
