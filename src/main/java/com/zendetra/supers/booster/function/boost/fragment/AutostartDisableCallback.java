/*
 * Runs after a root request for the autostart page. When root access is granted, it disables the
 * given components through AutoStartUtil. When access is refused, it only shows the root-failure
 * toast, so nothing changes without root.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.function.appmanager.view.ToastCode;
import com.zendetra.supers.booster.function.appmanager.view.ToastManager;
import com.zendetra.supers.booster.guard.ConflictSettingsManager;
import com.zendetra.supers.booster.util.AutoStartUtil;

import java.util.ArrayList;

class AutostartDisableCallback implements ConflictSettingsManager.RootAccessCallback {
    final ArrayList components;
    /**
     * Kept only for its activity, which the failure toast needs as context.
     */
    final AutoStartFragment fragment;

    AutostartDisableCallback(AutoStartFragment fragment, ArrayList components) {
        this.fragment = fragment;
        this.components = components;
    }

    @Override
    public void onResult(boolean granted) {
        if(granted) {
            // false asks AutoStartUtil to turn the components off rather than on.
            AutoStartUtil.setComponentEnabledSetting(this.components, false);
            return;
        }

        ToastManager.showToast(this.fragment.getActivity(), ToastCode.ZTOAST_ROOT_TIP_FAILED);
    }
}
