package com.zendetra.supers.booster.function.boost.enablesuper;

/**
 * On every repeat, rerolls dot two's radius and scale, so each crossing looks different.
 */
class DotTwoResetListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final NormalEffectScene scene;

    DotTwoResetListener(NormalEffectScene scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationRepeat(animation);
        scene.randomizeDotTwo();
    }
}
