/*
 * Pairs an InterceptEntry with a display name for one adapter row. The entry is fixed at
 * construction, and the name is null until setName is called.
 */
package com.zendetra.supers.booster.notification.notificationbox.adapter;

import com.zendetra.supers.booster.notification.notificationbox.model.InterceptEntry;

public class NotificationBoxItem {
    private String name;
    private InterceptEntry setting;

    public NotificationBoxItem(InterceptEntry setting) {
        this.setting = setting;
    }

    public InterceptEntry getSetting() {
        return setting;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
