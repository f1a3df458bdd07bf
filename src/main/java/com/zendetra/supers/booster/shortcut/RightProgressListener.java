/*
 * Stores each frame of the right hold animator, a 0 to 1 float over 200 ms, as rightProgress on
 * the owning animation.
 */
package com.zendetra.supers.booster.shortcut;

import com.nineoldandroids.animation.ValueAnimator;

class RightProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final ShortcutBoostAnim owner;

    RightProgressListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.rightProgress = (float) animation.getAnimatedValue();
    }
}
