/*
 * Listener that SuperEffectScene attaches to its first streak animator, so each new cycle of that
 * streak uses sizes freshly rolled by randomizeLineOne; start, end and cancel do nothing.
 */
package com.zendetra.supers.booster.function.boost.enablesuper;

/**
 * In onAnimationRepeat, rerolls streak one's width, scale and length.
 */
class SuperLineOneResetListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final SuperEffectScene scene;

    SuperLineOneResetListener(SuperEffectScene scene) {
        super();
        this.scene = scene;
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationRepeat(animation);
        scene.randomizeLineOne();
    }

}
