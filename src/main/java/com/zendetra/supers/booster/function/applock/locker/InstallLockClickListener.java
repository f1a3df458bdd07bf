/*
 * Handles the OK button of the lock prompt: it looks up the activities for the stored package,
 * fills a LockerItem from the first match, marks it selected and passes it to AppLockManager to be
 * locked.
 */
package com.zendetra.supers.booster.function.applock.locker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;

import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;
import com.zendetra.supers.booster.util.AppUtils;

import java.util.List;

class InstallLockClickListener implements DialogInterface.OnClickListener {
    final AppLockMonitor monitor;
    final Context context;
    final String packageName;

    InstallLockClickListener(AppLockMonitor monitor, Context context, String packageName) {
        this.monitor = monitor;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LockerItem item = new LockerItem();
        List<ResolveInfo> appInfos = AppUtils.findActivitiesForPackage(context, packageName);
        // When the lookup returns null or an empty list, nothing is added and the click has no
        // effect.
        if (appInfos != null && !appInfos.isEmpty()) {
            item.setFromResolveInfo(appInfos.get(0));
            item.selected = true;
            AppLockManager.getInstance().addLockerItems(item);
        }
    }
}
