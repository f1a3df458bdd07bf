/*
 * Title-bar back on the lock settings screen finishes the activity at once, with no confirmation
 * step.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.common.ui.CommonTitle;

class SettingTitleListener implements CommonTitle.TitleBackListener {
    final AppLockSettingActivity activity;

    SettingTitleListener(AppLockSettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
