/*
 * Back arrow on the lock list's search bar: the activity first gets a chance to leave search mode,
 * and the screen closes only when that call returns false.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.function.applock.view.AppLockSearchBar;

class AppLockSearchListener implements AppLockSearchBar.OnBackClickListener {
    final AppLockActivity activity;

    AppLockSearchListener(AppLockActivity lockActivity) {
        activity = lockActivity;
    }

    @Override
    public void onBackClick() {
        if (!activity.handleBackFromSearch()) {
            activity.finish();
        }
    }
}
