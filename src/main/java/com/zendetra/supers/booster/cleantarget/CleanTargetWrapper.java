package com.zendetra.supers.booster.cleantarget;

import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;

/**
 * Posted when a new package was added; carries the measured app.
 */
public class CleanTargetWrapper {
    private final AppItemInfo cleanTarget;

    public CleanTargetWrapper(AppItemInfo cleanTarget) {
        this.cleanTarget = cleanTarget;
    }

    public AppItemInfo getCleanTarget() {
        return cleanTarget;
    }
}
