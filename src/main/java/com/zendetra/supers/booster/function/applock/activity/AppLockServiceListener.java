/*
 * Closes the lock list through finishWithEvent whenever the home, recent-apps or lock key is
 * reported, so all three exits take the same path.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.service.HomeKeyListener;

class AppLockServiceListener implements HomeKeyListener {
    final AppLockActivity activity;

    AppLockServiceListener(AppLockActivity lockActivity) {
        activity = lockActivity;
    }

    @Override
    public void onHomeKeyPressed() {
        activity.finishWithEvent();
    }

    @Override
    public void onRecentAppsKey() {
        activity.finishWithEvent();
    }

    @Override
    public void onLockKeyPressed() {
        activity.finishWithEvent();
    }
}
