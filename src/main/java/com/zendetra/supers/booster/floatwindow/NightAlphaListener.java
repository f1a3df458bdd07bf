/*
 * Per-frame listener for NightView's fade animator. It stores the animated alpha in currentAlpha
 * and invalidates, so onDraw paints the background bitmap at that alpha.
 */
package com.zendetra.supers.booster.floatwindow;

class NightAlphaListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final NightView view;

    NightAlphaListener(NightView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        this.view.currentAlpha = ((Integer) animator.getAnimatedValue()).intValue();
        this.view.invalidate();
    }
}
