/*
 * Finishes the IntruderShotInfoActivity when the animation it listens to ends; start and repeat
 * events do nothing.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import android.view.animation.Animation;

class FinishOnAnimationEndListener implements Animation.AnimationListener {
    final IntruderShotInfoActivity activity;

    FinishOnAnimationEndListener(IntruderShotInfoActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.finish();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
