/*
 * Deferred task that runs the settings screen's checkCameraAccess when executed.
 */
package com.zendetra.supers.booster.function.applock.activity;

class SettingRunnable implements Runnable {
    final AppLockSettingActivity activity;

    SettingRunnable(AppLockSettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void run() {
        activity.checkCameraAccess();
    }
}
