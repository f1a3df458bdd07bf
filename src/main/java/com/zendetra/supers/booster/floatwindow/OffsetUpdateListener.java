/*
 * Per-frame listener for ShowBigViewAnimation's second phase. It fixes the big view's progress at
 * toOffset, sets ratio to the animated value (0 up to toOffset, with overshoot) and redraws
 * windowRect.
 */
package com.zendetra.supers.booster.floatwindow;

class OffsetUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final ShowBigViewAnimation owner;

    OffsetUpdateListener(ShowBigViewAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        this.owner.view.progress = this.owner.toOffset;
        this.owner.view.ratio = (Float) animator.getAnimatedValue();
        this.owner.view.invalidate(this.owner.view.windowRect);
    }
}
