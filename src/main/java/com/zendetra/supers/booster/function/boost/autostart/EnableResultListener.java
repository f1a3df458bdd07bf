/*
 * Handles the root access result for a ChildHolder's toggle: when access is granted it toggles
 * holder.appInfo through the adapter, otherwise it shows the root failure toast. The item is read
 * when the result arrives, so the toggle hits whatever item the holder is bound to at that moment.
 */
package com.zendetra.supers.booster.function.boost.autostart;

import com.zendetra.supers.booster.function.appmanager.view.ToastCode;
import com.zendetra.supers.booster.function.appmanager.view.ToastManager;
import com.zendetra.supers.booster.guard.ConflictSettingsManager;

class EnableResultListener implements ConflictSettingsManager.RootAccessCallback {
    final AutoStartListAdapter.ChildHolder holder;

    EnableResultListener(AutoStartListAdapter.ChildHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(boolean ret) {
        if (ret) {
            holder.adapter.toggleEnabled(holder.appInfo);
        } else {
            ToastManager.showToast(holder.adapter.context, ToastCode.ZTOAST_ROOT_TIP_FAILED);
        }
    }
}
