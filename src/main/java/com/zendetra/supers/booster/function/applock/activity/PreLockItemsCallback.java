/*
 * Stores the locked-item list, adds one to loadState and rebuilds the list. PreLockGroupCallback
 * does the same, so loadState counts how many of those results have arrived.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.function.applock.callback.LockerCallbackAdapter;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;

import java.util.List;

class PreLockItemsCallback extends LockerCallbackAdapter {
    final AppLockPreActivity activity;

    PreLockItemsCallback(AppLockPreActivity lockPreActivity) {
        activity = lockPreActivity;
    }

    @Override
    public void onItemsChanged(List<LockerItem> data) {
        activity.lockedItems = data;
        activity.loadState = activity.loadState + 1;
        activity.populateList();
    }
}
