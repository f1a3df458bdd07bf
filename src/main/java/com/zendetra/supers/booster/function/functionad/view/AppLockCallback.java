/*
 * Forwards app-lock manager results into the owning AppLockCardAdapter's fields, which the adapter
 * reads to enable its card and build its view.
 */
package com.zendetra.supers.booster.function.functionad.view;

import com.zendetra.supers.booster.function.applock.callback.LockerCallbackAdapter;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;

import java.util.List;

class AppLockCallback extends LockerCallbackAdapter {

    final AppLockCardAdapter adapter;

    AppLockCallback(AppLockCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSwitchChanged(boolean isTurnOn) {
        // Set for either switch direction; isTurnOn is not checked.
        adapter.lockChanged = true;
    }

    @Override
    public void onItemsChanged(List<LockerItem> items) {
        if (items != null && !items.isEmpty()) {
            //Only the first locked item is used as the target
            adapter.lockerItem = items.get(0);
        }
    }
}
