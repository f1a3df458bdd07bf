/*
 * Title-bar back: leaves search mode if the activity handles it, otherwise finishes, skipping the
 * call when the activity is already finishing.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.common.ui.BaseRightTitle;

class AppLockTitleListener implements BaseRightTitle.OnBackClickListener {
    final AppLockActivity activity;

    AppLockTitleListener(AppLockActivity lockActivity) {
        activity = lockActivity;
    }

    @Override
    public void onBackClick() {
        if (!activity.handleBackFromSearch()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
