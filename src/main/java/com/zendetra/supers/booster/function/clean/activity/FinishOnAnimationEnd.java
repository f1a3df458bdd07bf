/*
 * Closes DeepCachePromoteActivity as soon as the animation it listens to ends. The start and
 * repeat callbacks do nothing.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.view.animation.Animation;

class FinishOnAnimationEnd implements Animation.AnimationListener {
    final DeepCachePromoteActivity activity;

    FinishOnAnimationEnd(DeepCachePromoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
