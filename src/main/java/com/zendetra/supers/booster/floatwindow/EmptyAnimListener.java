/*
 * Animator listener that keeps a small view reference and does nothing when the animation ends.
 */
package com.zendetra.supers.booster.floatwindow;

class EmptyAnimListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final FloatWindowSmallView view;

    EmptyAnimListener(FloatWindowSmallView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
    }
}
