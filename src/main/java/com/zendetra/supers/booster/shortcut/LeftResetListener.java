/*
 * On every repeat of the left hold animator, draws fresh random count, amplitude and length values
 * for the left side through randomizeLeft().
 */
package com.zendetra.supers.booster.shortcut;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class LeftResetListener extends AnimatorListenerAdapter {
    final ShortcutBoostAnim owner;

    LeftResetListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        owner.randomizeLeft();
    }
}
