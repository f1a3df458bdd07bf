/*
 * Per-frame listener for ShowBigViewAnimation's margin animator, which runs from startMargin to
 * screenWidth. It writes each value into the big view's extraOffset and redraws only
 * smokeDrawRect.
 */
package com.zendetra.supers.booster.floatwindow;

class ColorUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final ShowBigViewAnimation owner;

    ColorUpdateListener(ShowBigViewAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        this.owner.view.extraOffset = ((Integer) animator.getAnimatedValue()).intValue();
        this.owner.view.invalidate(this.owner.view.smokeDrawRect);
    }
}
