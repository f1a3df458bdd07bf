/*
 * Copies the "rotation" value of the rocket-stage rotation animator into fastFanAngle each frame,
 * and draw() uses it to turn the fast fan bitmap.
 */
package com.zendetra.supers.booster.shortcut;

import com.nineoldandroids.animation.ValueAnimator;

class FanAngleListener implements ValueAnimator.AnimatorUpdateListener {
    final ShortcutBoostAnim owner;

    FanAngleListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.fastFanAngle = (Float) animation.getAnimatedValue("rotation");
    }
}
