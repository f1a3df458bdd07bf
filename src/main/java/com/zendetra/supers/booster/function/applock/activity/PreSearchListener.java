/*
 * Back on the pre-lock search bar tries exitSearch first; the screen finishes only when that call
 * returns false.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.function.applock.view.AppLockSearchBar;

class PreSearchListener implements AppLockSearchBar.OnBackClickListener {
    final AppLockPreActivity activity;

    PreSearchListener(AppLockPreActivity lockPreActivity) {
        activity = lockPreActivity;
    }

    @Override
    public void onBackClick() {
        if (!activity.exitSearch()) {
            activity.finish();
        }
    }
}
