/*
 * Listener that SuperEffectScene attaches to its second streak animator, so each new cycle of that
 * streak uses sizes freshly rolled by randomizeLineTwo; start, end and cancel do nothing.
 */
package com.zendetra.supers.booster.function.boost.enablesuper;

/**
 * In onAnimationRepeat, rerolls streak two's width, scale and length.
 */
class SuperLineTwoResetListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final SuperEffectScene scene;

    SuperLineTwoResetListener(SuperEffectScene scene) {
        super();
        this.scene = scene;
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationRepeat(animation);
        scene.randomizeLineTwo();
    }

}
