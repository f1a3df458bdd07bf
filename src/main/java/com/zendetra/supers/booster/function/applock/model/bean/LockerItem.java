package com.zendetra.supers.booster.function.applock.model.bean;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.pm.ResolveInfo;

import com.zendetra.supers.booster.application.BCleanerApplication;

/**
 * One launchable activity that can be locked. selected marks it as locked (or chosen for locking).
 */
public class LockerItem {
    public ComponentName componentName;
    public String packageName;
    public boolean selected = false;
    private String label;

    /**
     * Takes component, package and the label shown in the lists from a launcher activity.
     */
    public void setFromResolveInfo(ResolveInfo info) {
        this.packageName = info.activityInfo.packageName;
        this.componentName = new ComponentName(packageName, info.activityInfo.name);
        CharSequence text = info.loadLabel(BCleanerApplication.getAppContext().getPackageManager());
        this.label = text != null ? text.toString() : packageName;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Fills the componentname column of the given table's row, as LockerDao reads it back.
     */
    public void putComponentName(ContentValues values, String table) {
        values.put("componentname", componentName.flattenToString());
    }
}
