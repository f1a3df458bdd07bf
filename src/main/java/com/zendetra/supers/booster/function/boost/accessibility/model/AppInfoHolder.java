package com.zendetra.supers.booster.function.boost.accessibility.model;

import com.zendetra.supers.booster.function.appmanager.model.AppItem;

/**
 * Wraps one AppItem, stored as the same reference that was passed in.
 */
public class AppInfoHolder {
    private AppItem appInfo;

    public AppInfoHolder(AppItem appInfo) {
        this.appInfo = appInfo;
    }

    public AppItem getAppInfo() {
        return appInfo;
    }
}
