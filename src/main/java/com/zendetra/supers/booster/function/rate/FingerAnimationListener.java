package com.zendetra.supers.booster.function.rate;

import android.view.animation.Animation;

/**
 * Ends the finger's swipe up. The first swipe (shouldClose false) is shown once more after a short
 * pause; after the second the overlay is taken off the screen.
 */
class FingerAnimationListener implements Animation.AnimationListener {
    final GpRateGuide.GuideView guideView;
    private final boolean shouldClose;

    FingerAnimationListener(GpRateGuide.GuideView guideView, boolean shouldClose) {
        this.guideView = guideView;
        this.shouldClose = shouldClose;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (shouldClose) {
            guideView.detach();
        } else {
            guideView.guideRootView.postDelayed(new GuideShowRunnable(this), 500L);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
