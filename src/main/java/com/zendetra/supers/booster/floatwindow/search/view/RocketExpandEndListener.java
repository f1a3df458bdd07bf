/*
 * At the end of an expand or collapse animation, calls onRocketIdle on the rocket view only when
 * the animation was expanding; the end of a collapse does nothing.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class RocketExpandEndListener extends AnimatorListenerAdapter {
    final FloatWindowRocketView rocketView;
    final boolean expanding;

    RocketExpandEndListener(FloatWindowRocketView rocketView, boolean expanding) {
        this.rocketView = rocketView;
        this.expanding = expanding;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.expanding) {
            this.rocketView.onRocketIdle();
        }
    }
}
