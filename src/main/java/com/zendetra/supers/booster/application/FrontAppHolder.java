/*
 * Single process-wide holder for the latest foreground package name; FrontAppSubscriber writes it
 * and then posts this object on the event bus.
 */
package com.zendetra.supers.booster.application;

public class FrontAppHolder {
    public static final FrontAppHolder instance = new FrontAppHolder();

    private String packageName;

    private FrontAppHolder() {
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
