/*
 * Title back on the pre-lock screen: in last-step mode it shows a confirmation dialog instead of
 * leaving; otherwise the screen finishes at once.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.common.ui.BaseRightTitle;

class PreTitleListener implements BaseRightTitle.OnBackClickListener {
    final AppLockPreActivity activity;

    PreTitleListener(AppLockPreActivity lockPreActivity) {
        activity = lockPreActivity;
    }

    @Override
    public void onBackClick() {
        if (activity.lastStepMode) {
            activity.showConfirmDialog();
        } else {
            activity.finish();
        }
    }
}
