package com.zendetra.supers.booster.function.boost.enablesuper;

/**
 * Attached to rocketAnimator; its onAnimationEnd calls end() on both streak animators.
 */
class SuperRestartListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final SuperEffectScene scene;

    SuperRestartListener(SuperEffectScene scene) {
        super();
        this.scene = scene;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        scene.lineOneAnimator.end();
        scene.lineTwoAnimator.end();
    }

}
