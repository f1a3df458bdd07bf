/*
 * When a settings dialog closes, calls the setting activity's onResume directly, so its resume
 * logic runs again without a real lifecycle change.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.content.DialogInterface;

class SettingDismissListener implements DialogInterface.OnDismissListener {
    final AppLockSettingActivity activity;

    SettingDismissListener(AppLockSettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.onResume();
    }
}
