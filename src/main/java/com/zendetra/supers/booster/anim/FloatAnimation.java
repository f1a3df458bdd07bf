/*
 * Animation that tracks one float between two ends; the Animation framework updates it through
 * applyTransformation, and callers read it with getCurrent.
 */
package com.zendetra.supers.booster.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 浮点数动画封装
 */
public class FloatAnimation extends Animation {
    private float from, to, current;

    public FloatAnimation(float from, float to) {
        this.from = from;
        this.to = to;
        current = this.from;
    }

    @Override
    public void reset() {
        super.reset();
        current = this.from;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1.0f) {
            // Snaps exactly to the end value, so rounding in the formula cannot leave it slightly
            // off.
            current = to;
        } else {
            // From 0 to 100 at 0.25 gives 25.
            current = from + (to - from) * interpolatedTime;
        }
    }

    public float getCurrent() {
        return current;
    }
}
