package com.zendetra.supers.booster.cleantarget;

/**
 * Posted with the package name of an app that was removed.
 */
public class TextHolder {
    private final String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
