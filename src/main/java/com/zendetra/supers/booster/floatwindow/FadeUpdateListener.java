/*
 * Per-frame listener for ShowBigViewAnimation's fade animator, which runs from 255 to 0. It writes
 * each value into the big view's smokeAlpha and redraws only smokeDrawRect.
 */
package com.zendetra.supers.booster.floatwindow;

class FadeUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final ShowBigViewAnimation owner;

    FadeUpdateListener(ShowBigViewAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        this.owner.view.smokeAlpha = ((Integer) animator.getAnimatedValue()).intValue();
        this.owner.view.invalidate(this.owner.view.smokeDrawRect);
    }
}
