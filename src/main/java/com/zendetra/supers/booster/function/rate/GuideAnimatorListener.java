package com.zendetra.supers.booster.function.rate;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Chains the finger's moves: after sliding forward it slides back, after sliding back it swipes
 * up.
 */
class GuideAnimatorListener extends AnimatorListenerAdapter {
    private final GpRateGuide.GuideView guideView;
    private final boolean forward;

    GuideAnimatorListener(GpRateGuide.GuideView guideView, boolean forward) {
        this.guideView = guideView;
        this.forward = forward;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (forward) {
            guideView.animateFinger(false);
        } else {
            guideView.animateOut(false);
        }
    }
}
