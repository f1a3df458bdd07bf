/*
 * Writes each animated integer into the big view's extraOffset and redraws only windowRect, so
 * each frame repaints that region rather than the whole view.
 */
package com.zendetra.supers.booster.floatwindow;

class BigSizeUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final FloatWindowBigView view;

    BigSizeUpdateListener(FloatWindowBigView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        this.view.extraOffset = ((Integer) animator.getAnimatedValue()).intValue();
        this.view.invalidate(this.view.windowRect);
    }
}
