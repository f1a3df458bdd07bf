/*
 * Carries one boolean set by the constructor and read through isActive.
 */
package com.zendetra.supers.booster.event;

public class ActiveHolder {

    private boolean active = false;

    public ActiveHolder(boolean status) {
        active = status;
    }

    public boolean isActive() {
        return active;
    }

}
