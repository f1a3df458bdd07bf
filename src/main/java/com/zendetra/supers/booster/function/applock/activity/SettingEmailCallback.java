/*
 * Shows the received value in the settings screen's reset-email title as "Email : " followed by
 * the value, after the adapter's default handling runs.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.function.applock.callback.LockerCallbackAdapter;

class SettingEmailCallback extends LockerCallbackAdapter {
    final AppLockSettingActivity activity;

    SettingEmailCallback(AppLockSettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onPackageSelected(String packageName) {
        super.onPackageSelected(packageName);
        activity.resetEmailTitle.setText("Email : " + packageName);
    }
}
