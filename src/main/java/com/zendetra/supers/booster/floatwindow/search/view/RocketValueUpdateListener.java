/*
 * On each animation frame, passes the animated Float value to updateRocketRise and redraws only
 * the rocket view's bgRect, so the rest of the view is not invalidated.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import com.nineoldandroids.animation.ValueAnimator;

class RocketValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FloatWindowRocketView rocketView;

    RocketValueUpdateListener(FloatWindowRocketView rocketView) {
        this.rocketView = rocketView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.rocketView.updateRocketRise(((Float) animator.getAnimatedValue()).floatValue());
        this.rocketView.invalidate(this.rocketView.bgRect);
    }
}
