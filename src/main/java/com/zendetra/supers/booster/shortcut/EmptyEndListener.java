/*
 * End listener attached to the fast-fan rotation animator; onAnimationEnd just calls the adapter
 * default, so the rotation ending triggers nothing else.
 */
package com.zendetra.supers.booster.shortcut;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class EmptyEndListener extends AnimatorListenerAdapter {
    final ShortcutBoostAnim owner;

    EmptyEndListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
