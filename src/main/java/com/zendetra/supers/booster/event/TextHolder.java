/*
 * Carries one String set by the constructor and returned unchanged by getText.
 */
package com.zendetra.supers.booster.event;

public class TextHolder {

    private String text;

    public TextHolder(String message) {
        this.text = message;
    }

    public String getText() {
        return text;
    }

}
