package com.zendetra.supers.booster.cleantarget;

import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;

/**
 * Posted when a known app was changed, so its entry can be refreshed.
 */
public class CleanTargetHolder {
    private final AppItemInfo cleanTarget;

    public CleanTargetHolder(AppItemInfo cleanTarget) {
        this.cleanTarget = cleanTarget;
    }

    public AppItemInfo getCleanTarget() {
        return cleanTarget;
    }
}
