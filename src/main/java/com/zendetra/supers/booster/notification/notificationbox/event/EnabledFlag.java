/*
 * Immutable event holding a single enabled flag, read through getEnabled.
 */
package com.zendetra.supers.booster.notification.notificationbox.event;

public class EnabledFlag {
    private boolean enabled;
    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }
    public boolean getEnabled(){
        return enabled;
    }
}
