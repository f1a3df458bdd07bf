/*
 * When the rocket animation it is attached to ends, it starts the rocket view's reset animation,
 * so the two animations run one after the other.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class RocketEndListener extends AnimatorListenerAdapter {
    final FloatWindowRocketView rocketView;

    RocketEndListener(FloatWindowRocketView rocketView) {
        this.rocketView = rocketView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.rocketView.playResetAnimation();
    }
}
