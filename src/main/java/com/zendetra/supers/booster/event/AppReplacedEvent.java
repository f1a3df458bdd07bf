package com.zendetra.supers.booster.event;

/**
 * Posted when an installed package was updated.
 */
public class AppReplacedEvent {

    private final String packageName;

    public AppReplacedEvent(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
