/*
 * Stores each frame of the left hold animator, a 0 to 1 float over 220 ms, as leftProgress on the
 * owning animation.
 */
package com.zendetra.supers.booster.shortcut;

import com.nineoldandroids.animation.ValueAnimator;

class LeftProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final ShortcutBoostAnim owner;

    LeftProgressListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.leftProgress = (float) animation.getAnimatedValue();
    }
}
