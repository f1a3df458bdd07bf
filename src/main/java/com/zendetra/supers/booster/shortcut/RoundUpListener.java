/*
 * Stores each frame of the round-up animator, which runs from 0 to the scale factor, as
 * roundUpProgress for draw() to check.
 */
package com.zendetra.supers.booster.shortcut;

import com.nineoldandroids.animation.ValueAnimator;

class RoundUpListener implements ValueAnimator.AnimatorUpdateListener {
    final ShortcutBoostAnim owner;

    RoundUpListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.roundUpProgress = (float) animation.getAnimatedValue();
    }
}
