/*
 * Callback for the root request made by RootPermissionClickListener. A grant starts the autostart
 * fragment's boost animation; a refusal shows the root-failure toast. It reaches the fragment
 * through the parent listener and holds no other state.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.function.appmanager.view.ToastCode;
import com.zendetra.supers.booster.function.appmanager.view.ToastManager;
import com.zendetra.supers.booster.guard.ConflictSettingsManager;

class RootPermissionCallback implements ConflictSettingsManager.RootAccessCallback {
    final RootPermissionClickListener parentListener;

    RootPermissionCallback(RootPermissionClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onResult(boolean granted) {
        if(granted) {
            this.parentListener.fragment.startBoostAnimation();
        }
        else {
            ToastManager.showToast(this.parentListener.fragment.getActivity(),
                    ToastCode.ZTOAST_ROOT_TIP_FAILED);
        }
    }
}
