/*
 * Carries one String set by the constructor and returned unchanged by getValue.
 */
package com.zendetra.supers.booster.event;

public class StringHolder {
    private String value;

    public StringHolder(String string) {
        this.value = string;
    }

    public String getValue() {
        return value;
    }

}
