/*
 * Defers a camera-access report: stores the duration and enabled flag now and, when run, passes
 * them to reportCameraAccess with the third argument always true.
 */
package com.zendetra.supers.booster.function.applock.activity;

class LockStateRunnable implements Runnable {
    final AppLockSettingActivity activity;
    final long time;
    final boolean enabled;

    LockStateRunnable(AppLockSettingActivity settingActivity, long duration, boolean state) {
        activity = settingActivity;
        time = duration;
        enabled = state;
    }

    @Override
    public void run() {
        activity.reportCameraAccess(time, enabled, true);
    }
}
