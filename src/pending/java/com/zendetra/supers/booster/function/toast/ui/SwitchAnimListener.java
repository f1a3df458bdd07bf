package com.zendetra.supers.booster.function.toast.ui;

import com.b.a.a_2;
import com.b.a.b_2;

/**
 * Marks the toast as switched to the ad when c is invoked.
 */
class SwitchAnimListener extends b_2 {
    final BoostAdToast toast;

    SwitchAnimListener(BoostAdToast toast) {
        this.toast = toast;
    }

    @Override
    public void c(a_2 animation) {
        toast.setSwitchedToAd(true);
    }
}
