/*
 * Lets the rocket view run its finishing step, finishAnimation, as soon as the animation this
 * listener is attached to ends.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class RocketFinishListener extends AnimatorListenerAdapter {
    final FloatWindowRocketView rocketView;

    RocketFinishListener(FloatWindowRocketView rocketView) {
        this.rocketView = rocketView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.rocketView.finishAnimation();
    }
}
