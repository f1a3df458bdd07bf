package com.zendetra.supers.booster.function.toast.ui;

import com.b.a.ad;

/**
 * Invalidates the first page whenever a is invoked with the animation.
 */
class AnimUpdateListener implements ad.b_2 {
    final BoostAdToast toast;

    AnimUpdateListener(BoostAdToast toast) {
        this.toast = toast;
    }

    @Override
    public void a(ad animation) {
        toast.firstPage.invalidate();
    }
}
