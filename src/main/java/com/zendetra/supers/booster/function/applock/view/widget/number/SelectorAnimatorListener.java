/*
 * Clears the dots when the slide-out animation ends, so the row comes back in empty. Start, repeat
 * and cancel are ignored, so a cancelled slide leaves the dots unchanged.
 */
package com.zendetra.supers.booster.function.applock.view.widget.number;

import com.nineoldandroids.animation.Animator;

class SelectorAnimatorListener implements Animator.AnimatorListener {
    final LockerNumberPasswordSelector selector;

    SelectorAnimatorListener(LockerNumberPasswordSelector selector) {
        this.selector = selector;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        selector.setFilledCount(0);
    }

    public void onAnimationCancel(Animator animator) {
    }
}
