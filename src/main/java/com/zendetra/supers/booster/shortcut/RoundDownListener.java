/*
 * Drives the closing stage: each frame stores roundDownProgress and blends the circle paint from
 * the color the rocket stage ends on to a second fixed color.
 */
package com.zendetra.supers.booster.shortcut;

import com.nineoldandroids.animation.ValueAnimator;

class RoundDownListener implements ValueAnimator.AnimatorUpdateListener {
    final ShortcutBoostAnim owner;

    RoundDownListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.roundDownProgress = (float) animation.getAnimatedValue();
        int color = (int) owner.colorEvaluator.evaluate(
                animation.getAnimatedFraction(), 0xFF09C014, 0xFFFFFFFF);
        owner.circlePaint.setColor(color);
    }
}
