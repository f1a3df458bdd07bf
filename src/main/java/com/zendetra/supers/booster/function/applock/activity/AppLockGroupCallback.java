/*
 * When a locker group is chosen, stores it on the activity, marks loading, and posts loadData to
 * the main thread through RefreshAppLockRunnable.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.callback.LockerCallbackAdapter;
import com.zendetra.supers.booster.function.applock.model.bean.LockerGroup;

class AppLockGroupCallback extends LockerCallbackAdapter {
    final AppLockActivity activity;

    AppLockGroupCallback(AppLockActivity lockActivity) {
        activity = lockActivity;
    }

    @Override
    public void onGroupSelected(LockerGroup lockerGroup) {
        activity.lockerGroup = lockerGroup;
        // Loading is set before the post, so the flag is already true when loadData runs.
        activity.loading = true;
        BCleanerApplication.postToMainThread(new RefreshAppLockRunnable(this));
    }
}
