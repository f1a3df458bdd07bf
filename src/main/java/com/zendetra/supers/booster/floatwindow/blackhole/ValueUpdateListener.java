/*
 * Update listener for animateBack's animator: x is the animated int value, y moves linearly from
 * the start y to targetY, and each frame calls moveTo with the fixed radius.
 */
package com.zendetra.supers.booster.floatwindow.blackhole;

import com.nineoldandroids.animation.ValueAnimator;

class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BlackHoleView holder;
    final int y;
    final int targetY;
    final int radius;

    ValueUpdateListener(BlackHoleView holder, int y, int targetY, int radius) {
        this.holder = holder;
        this.y = y;
        this.targetY = targetY;
        this.radius = radius;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator is built with ofInt, so the animated value is an Integer.
        int x = (Integer) animation.getAnimatedValue();
        // y follows getAnimatedFraction(): y 400, targetY 0 and a fraction of 0.5 give 200.
        int y = (int) (this.y + animation.getAnimatedFraction() * (targetY - this.y));
        holder.moveTo(x, y, this.radius);
    }
}
