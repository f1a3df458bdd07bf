/*
 * Builds and starts the big window's show animation as one AnimatorSet, with each value animator
 * feeding a listener that writes into the big view and redraws part of it. At the start,
 * scaleAnimator, marginAnimator and fromColorAnimator run together. offsetAnimator runs after
 * scaleAnimator, and fadeAnimator runs after marginAnimator. ShowDelayedListener fires when the
 * whole set ends, and ThresholdAnimListener fires when offsetAnimator ends.
 */
package com.zendetra.supers.booster.floatwindow;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.zendetra.supers.booster.activity.ui.ProgressColors;

class ShowBigViewAnimation implements Runnable {
    final FloatWindowBigView view;
    final float fromOffset;
    final float toOffset;
    final int startMargin;

    ShowBigViewAnimation(FloatWindowBigView view, float fromOffset, float toOffset, int startMargin) {
        this.view = view;
        this.fromOffset = fromOffset;
        this.toOffset = toOffset;
        this.startMargin = startMargin;
    }

    @Override
    public void run() {
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        // First phase: ratio runs from fromOffset down to 0 over 500 ms. For example, with
        // fromOffset 0.8 and toOffset 0.3, ratio goes 0.8 to 0, then 0 to 0.3 over the next 500
        // ms.
        com.nineoldandroids.animation.ValueAnimator scaleAnimator = com.nineoldandroids.animation.ValueAnimator.ofFloat(new float[]{this.fromOffset, 0.0F});
        scaleAnimator.setInterpolator(new DecelerateInterpolator());
        scaleAnimator.setDuration(500L);
        scaleAnimator.addUpdateListener(new ScaleUpdateListener(this));
        // The overshoot interpolator lets ratio pass toOffset briefly before settling on it.
        com.nineoldandroids.animation.ValueAnimator offsetAnimator = com.nineoldandroids.animation.ValueAnimator.ofFloat(new float[]{0.0F, this.toOffset});
        offsetAnimator.setInterpolator(new OvershootInterpolator());
        offsetAnimator.setDuration(500L);
        offsetAnimator.addUpdateListener(new OffsetUpdateListener(this));
        offsetAnimator.addListener(new ThresholdAnimListener(this));
        // ObjectAnimator calls the view's color setter by reflection, and ArgbEvaluator blends
        // each colour channel instead of the raw integers.
        com.nineoldandroids.animation.ObjectAnimator fromColorAnimator = com.nineoldandroids.animation.ObjectAnimator.ofInt(this.view, "color", ProgressColors.getGradientColors(this.fromOffset));
        fromColorAnimator.setEvaluator(new com.nineoldandroids.animation.ArgbEvaluator());
        fromColorAnimator.setInterpolator(new DecelerateInterpolator());
        fromColorAnimator.setDuration(300L);
        com.nineoldandroids.animation.ObjectAnimator toColorAnimator = com.nineoldandroids.animation.ObjectAnimator.ofInt(this.view, "color", ProgressColors.getGradientColors(this.toOffset));
        toColorAnimator.setEvaluator(new com.nineoldandroids.animation.ArgbEvaluator());
        toColorAnimator.setInterpolator(new DecelerateInterpolator());
        toColorAnimator.setDuration(300L);
        // extraOffset runs from startMargin out to the view's screenWidth, speeding up as it goes.
        com.nineoldandroids.animation.ValueAnimator marginAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{this.startMargin, this.view.screenWidth});
        marginAnimator.addUpdateListener(new ColorUpdateListener(this));
        marginAnimator.setDuration(500L);
        marginAnimator.setInterpolator(new AccelerateInterpolator());
        // Smoke alpha runs from fully opaque to transparent once the margin animation has
        // finished.
        com.nineoldandroids.animation.ValueAnimator fadeAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{255, 0});
        fadeAnimator.addUpdateListener(new FadeUpdateListener(this));
        fadeAnimator.setDuration(500L);
        fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The first element of each playTogether call is the anchor that the others start with.
        animatorSet.playTogether(scaleAnimator, marginAnimator, fromColorAnimator);
        animatorSet.playTogether(toColorAnimator, offsetAnimator);
        // These before links make the set about 1000 ms long, since each chain is two 500 ms
        // animators.
        animatorSet.play(scaleAnimator).before(offsetAnimator);
        animatorSet.play(marginAnimator).before(fadeAnimator);
        // Fires once, after every child animator has ended.
        animatorSet.addListener(new ShowDelayedListener(this));
        animatorSet.start();
    }
}
