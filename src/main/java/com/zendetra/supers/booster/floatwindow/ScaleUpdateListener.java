/*
 * Per-frame listener for ShowBigViewAnimation's first phase. It fixes progress at fromOffset, sets
 * ratio to the animated value as it falls from fromOffset to 0, and redraws windowRect.
 */
package com.zendetra.supers.booster.floatwindow;

class ScaleUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final ShowBigViewAnimation owner;

    ScaleUpdateListener(ShowBigViewAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        this.owner.view.progress = this.owner.fromOffset;
        this.owner.view.ratio = (Float) animator.getAnimatedValue();
        this.owner.view.invalidate(this.owner.view.windowRect);
    }
}
