package com.zendetra.supers.booster.function.boost.accessibility.model;

/**
 * Stores text but exposes no getter, so it cannot be read back.
 */
public class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
