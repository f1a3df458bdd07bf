package com.zendetra.supers.booster.floatwindow;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.zendetra.supers.booster.activity.ui.ProgressColors;

/**
 * Builds and starts the big view's entry animations when run. Every animator writes into a field
 * of view, either through a listener or through the "color" property.
 */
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
        com.b.a.c_2 animatorSet = new com.b.a.c_2();
        // Runs from fromOffset down to 0, and ScaleUpdateListener stores each value as ratio.
        com.b.a.ad scaleAnimator = com.b.a.ad.b(new float[]{this.fromOffset, 0.0F});
        scaleAnimator.a(new DecelerateInterpolator());
        scaleAnimator.c(500L);
        scaleAnimator.a(new ScaleUpdateListener(this));
        // The overshoot interpolator carries values past toOffset before settling on it.
        com.b.a.ad offsetAnimator = com.b.a.ad.b(new float[]{0.0F, this.toOffset});
        offsetAnimator.a(new OvershootInterpolator());
        offsetAnimator.c(500L);
        offsetAnimator.a(new OffsetUpdateListener(this));
        offsetAnimator.a(new ThresholdAnimListener(this));
        com.b.a.l fromColorAnimator = com.b.a.l.a(this.view, "color", ProgressColors.getGradientColors(this.fromOffset));
        fromColorAnimator.a(new com.b.a.e());
        fromColorAnimator.a(new DecelerateInterpolator());
        fromColorAnimator.b(300L);
        com.b.a.l toColorAnimator = com.b.a.l.a(this.view, "color", ProgressColors.getGradientColors(this.toOffset));
        toColorAnimator.a(new com.b.a.e());
        toColorAnimator.a(new DecelerateInterpolator());
        toColorAnimator.b(300L);
        // Runs from startMargin to the full screen width, written into extraOffset by
        // ColorUpdateListener.
        com.b.a.ad marginAnimator = com.b.a.ad.b(new int[]{this.startMargin, this.view.screenWidth});
        marginAnimator.a(new ColorUpdateListener(this));
        marginAnimator.c(500L);
        marginAnimator.a(new AccelerateInterpolator());
        // Runs 255 to 0, stored as smokeAlpha by FadeUpdateListener.
        com.b.a.ad fadeAnimator = com.b.a.ad.b(new int[]{255, 0});
        fadeAnimator.a(new FadeUpdateListener(this));
        fadeAnimator.c(500L);
        fadeAnimator.a(new AccelerateDecelerateInterpolator());
        animatorSet.a(scaleAnimator, marginAnimator, fromColorAnimator);
        animatorSet.a(toColorAnimator, offsetAnimator);
        animatorSet.a(scaleAnimator).b(offsetAnimator);
        animatorSet.a(marginAnimator).b(fadeAnimator);
        // When the set ends, ShowDelayedListener schedules the follow-up steps.
        animatorSet.a(new ShowDelayedListener(this));
        animatorSet.a();
    }
}
