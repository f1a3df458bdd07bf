/*
 * When offsetAnimator ends, sets the big view's animating flag if (fromOffset - toOffset) times
 * totalMemory is at most 10240, and clears it otherwise. For example, 0.1 times 50000 gives 5000,
 * which sets it.
 */
package com.zendetra.supers.booster.floatwindow;

class ThresholdAnimListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final ShowBigViewAnimation owner;

    ThresholdAnimListener(ShowBigViewAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        if ((this.owner.fromOffset - this.owner.toOffset) * this.owner.view.totalMemory <= 10240.0F) {
            this.owner.view.animating = true;
        } else {
            this.owner.view.animating = false;
        }

    }
}
