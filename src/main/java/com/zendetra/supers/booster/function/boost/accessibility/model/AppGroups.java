package com.zendetra.supers.booster.function.boost.accessibility.model;

import com.zendetra.supers.booster.function.appmanager.model.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes its own copies of the three lists at construction, so later changes to the caller's lists
 * are not seen. Only apps is exposed.
 */
public class AppGroups {
    private final List<AppItem> apps = new ArrayList<>();
    private final List<AppItem> ignoredApps = new ArrayList<>();
    private final List<AppItem> protectedApps = new ArrayList<>();

    public AppGroups(List<AppItem> appList, List<AppItem> ignoredAppList, List<AppItem> protectedAppList) {
        apps.addAll(appList);
        ignoredApps.addAll(ignoredAppList);
        protectedApps.addAll(protectedAppList);
    }

    public List<AppItem> getApps() {
        return apps;
    }

}
