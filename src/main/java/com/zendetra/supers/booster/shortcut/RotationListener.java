/*
 * Copies the spin animator's "rotation" value, 0 to 360 degrees, into fanRotation, and draw()
 * applies it to the slow fan in the round stages.
 */
package com.zendetra.supers.booster.shortcut;

import com.nineoldandroids.animation.ValueAnimator;

class RotationListener implements ValueAnimator.AnimatorUpdateListener {
    final ShortcutBoostAnim owner;

    RotationListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.fanRotation = (float) animation.getAnimatedValue("rotation");
    }
}
