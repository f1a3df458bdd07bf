/*
 * Animator update listener that invalidates the toast's first page on every frame, so the page is
 * redrawn at each step of the slide started by BoostAdToast.switchToAd.
 */
package com.zendetra.supers.booster.function.toast.ui;

import com.nineoldandroids.animation.ValueAnimator;

class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BoostAdToast toast;

    AnimUpdateListener(BoostAdToast toast) {
        this.toast = toast;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        toast.firstPage.invalidate();
    }
}
