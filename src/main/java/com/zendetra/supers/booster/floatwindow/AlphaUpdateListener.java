/*
 * Copies each animated integer into the small view's backgroundAlpha and invalidates the whole
 * view, so the animator sets the background alpha frame by frame.
 */
package com.zendetra.supers.booster.floatwindow;

class AlphaUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final FloatWindowSmallView view;

    AlphaUpdateListener(FloatWindowSmallView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        this.view.backgroundAlpha = ((Integer) animator.getAnimatedValue()).intValue();
        this.view.invalidate();
    }
}
