package com.zendetra.supers.booster.event.app;

/**
 * Posted when the language tip is shown.
 */
public class LanguageTipEvent {
}
