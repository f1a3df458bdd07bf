package com.zendetra.supers.booster.function.boost.accessibility.model;

import com.zendetra.supers.booster.function.appmanager.model.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its own copy of the given list. A null list throws NullPointerException.
 */
public class AppList {
    private final List<AppItem> apps = new ArrayList<>();

    public AppList(List<AppItem> appList) {
        apps.addAll(appList);
    }

    public List<AppItem> getApps() {
        return apps;
    }

}
