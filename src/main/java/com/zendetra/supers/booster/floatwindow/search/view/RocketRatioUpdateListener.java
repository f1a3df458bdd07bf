/*
 * On each animation frame, passes the animated value and the expand-or-collapse direction to
 * updateEndProgress, then redraws only bgRect; the animator must yield Float values or the cast
 * fails.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import com.nineoldandroids.animation.ValueAnimator;

class RocketRatioUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final boolean expanding;
    final FloatWindowRocketView rocketView;

    RocketRatioUpdateListener(FloatWindowRocketView rocketView, boolean expanding) {
        this.rocketView = rocketView;
        this.expanding = expanding;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.rocketView.updateEndProgress(((Float) animator.getAnimatedValue()).floatValue(), this.expanding);
        this.rocketView.invalidate(this.rocketView.bgRect);
    }
}
