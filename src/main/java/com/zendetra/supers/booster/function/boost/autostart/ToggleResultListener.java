/*
 * Handles the root access result for a ToggleClickListener: when access is granted it toggles that
 * listener's item through its adapter, otherwise it shows the root failure toast with the
 * adapter's context. The item was fixed when the click listener was created.
 */
package com.zendetra.supers.booster.function.boost.autostart;

import com.zendetra.supers.booster.function.appmanager.view.ToastCode;
import com.zendetra.supers.booster.function.appmanager.view.ToastManager;
import com.zendetra.supers.booster.guard.ConflictSettingsManager;

class ToggleResultListener implements ConflictSettingsManager.RootAccessCallback {
    final ToggleClickListener holder;

    ToggleResultListener(ToggleClickListener holder) {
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
