package com.zendetra.supers.booster.event.bean;

/**
 * Asks the clean done page to leave as if its back button were pressed.
 */
public class ExitPageEvent {
}
