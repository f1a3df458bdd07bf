/*
 * Event carrying one text message; the settings screen just reloads.
 */
package com.zendetra.supers.booster.language.event;

public class LanguageMessageEvent {

    public String message;

    public LanguageMessageEvent(String message) {
        this.message = message;
    }
}
