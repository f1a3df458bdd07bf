/*
 * Carries one String set by the constructor and returned by getName.
 */
package com.zendetra.supers.booster.event;

public class NameHolder {
    private String name;

    public NameHolder(String aName) {
        this.name = aName;
    }

    public String getName() {
        return name;
    }

}
