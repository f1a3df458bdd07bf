/*
 * On every repeat of the right hold animator, draws fresh random count, amplitude and length
 * values for the right side through randomizeRight().
 */
package com.zendetra.supers.booster.shortcut;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class RightResetListener extends AnimatorListenerAdapter {
    final ShortcutBoostAnim owner;

    RightResetListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        owner.randomizeRight();
    }
}
