package com.zendetra.supers.booster.event;

/**
 * Posted when a package was removed; carries its name.
 */
public class AppLockToggleEvent {

    private final String packageName;

    public AppLockToggleEvent(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
