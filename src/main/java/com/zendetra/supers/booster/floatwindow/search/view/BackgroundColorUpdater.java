/*
 * Animator update listener that turns each integer animation frame into the background colour of
 * the owner's container.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

class BackgroundColorUpdater implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final SearchWindow owner;

    BackgroundColorUpdater(final SearchWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        // For example, 128 gives 0x80000000, which is half-transparent black; the cast needs an
        // integer-valued animator.
        int value = ((Integer) animator.getAnimatedValue()).intValue();
        // the animated value becomes the alpha byte of a black background
        owner.container.setBackgroundColor(value * 0x01000000);
    }

}
