/*
 * Sets the switched-to-ad flag on the boost toast when its slide animation ends, so isSwitchedToAd
 * stays false while the page is still moving.
 */
package com.zendetra.supers.booster.function.toast.ui;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class SwitchAnimListener extends AnimatorListenerAdapter {
    final BoostAdToast toast;

    SwitchAnimListener(BoostAdToast toast) {
        this.toast = toast;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        toast.setSwitchedToAd(true);
    }
}
