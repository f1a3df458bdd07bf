package com.zendetra.supers.booster.function.boost.enablesuper;

/**
 * On every repeat, rerolls dot one's radius and scale, so each crossing looks different.
 */
class DotOneResetListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final NormalEffectScene scene;

    DotOneResetListener(NormalEffectScene scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationRepeat(animation);
        scene.randomizeDotOne();
    }
}
