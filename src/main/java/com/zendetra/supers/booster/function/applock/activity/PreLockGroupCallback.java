/*
 * Stores the loaded locker group, counts it as one finished load in loadState, and asks the
 * activity to build the list; PreLockItemsCallback takes the same steps for items.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.function.applock.callback.LockerCallbackAdapter;
import com.zendetra.supers.booster.function.applock.model.bean.LockerGroup;

class PreLockGroupCallback extends LockerCallbackAdapter {
    final AppLockPreActivity activity;

    PreLockGroupCallback(AppLockPreActivity lockPreActivity) {
        activity = lockPreActivity;
    }

    @Override
    public void onGroupSelected(LockerGroup lockerGroup) {
        activity.lockerGroup = lockerGroup;
        activity.loadState = activity.loadState + 1;
        activity.populateList();
    }
}
