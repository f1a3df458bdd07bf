/*
 * When the rocket progress animator ends, also ends the fan rotation and center scale animators,
 * so the rocket-stage animations stop together.
 */
package com.zendetra.supers.booster.shortcut;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class RestartListener extends AnimatorListenerAdapter {
    final ShortcutBoostAnim owner;

    RestartListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.rotateAnimator.end();
        owner.scaleAnimator.end();
    }
}
