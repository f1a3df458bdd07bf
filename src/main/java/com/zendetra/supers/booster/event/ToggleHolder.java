/*
 * Carries one boolean set by the constructor and read through isOn.
 */
package com.zendetra.supers.booster.event;

public class ToggleHolder {
    private boolean on;

    public ToggleHolder(boolean status) {
        on = status;
    }

    public boolean isOn() {
        return on;
    }

}
