/*
 * Carries one boolean set by the constructor and read back through isLocked.
 */
package com.zendetra.supers.booster.event;

public class LockedHolder {
    private boolean locked;

    public LockedHolder(boolean status) {
        locked = status;
    }

    public boolean isLocked() {
        return locked;
    }

}
