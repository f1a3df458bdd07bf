/*
 * Drives the rocket stage: each frame blends the circle paint's color in two halves of the
 * animation and stores the animated value as rocketProgress.
 */
package com.zendetra.supers.booster.shortcut;

import com.nineoldandroids.animation.ValueAnimator;

class ColorListener implements ValueAnimator.AnimatorUpdateListener {
    final ShortcutBoostAnim owner;

    ColorListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int color;
        float fraction = animation.getAnimatedFraction();
        // Each half is rescaled to 0..1: fraction 0.25 becomes 0.5 in the first blend, and 0.75
        // becomes 0.5 in the second.
        if (fraction <= 0.5f) {
            fraction = fraction / 0.5f;
            color = (int) owner.colorEvaluator.evaluate(
                    fraction, 0xFFD22222, 0xFFF29312);
        } else {
            fraction = fraction * 2f - 1f;
            color = (int) owner.colorEvaluator.evaluate(
                    fraction, 0xFFF29312, 0xFF09C014);
        }
        owner.circlePaint.setColor(color);
        owner.rocketProgress = (float) animation.getAnimatedValue();
    }
}
