package com.zendetra.supers.booster.cleantarget;

import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;

/**
 * Posted when a package was replaced; carries the re-measured app.
 */
public class CleanTargetProvider {
    private final AppItemInfo cleanTarget;

    public CleanTargetProvider(AppItemInfo cleanTarget) {
        this.cleanTarget = cleanTarget;
    }

    public AppItemInfo getCleanTarget() {
        return cleanTarget;
    }
}
