package com.zendetra.supers.booster.function.boost.enablesuper;

/**
 * Attached to rocketAnimator; its c callback calls c on both streak animators.
 */
class SuperRestartListener extends com.b.a.b_2 {

    final SuperEffectScene scene;

    SuperRestartListener(SuperEffectScene scene) {
        super();
        this.scene = scene;
    }

    @Override
    public void c(com.b.a.a_2 animation) {
        scene.lineOneAnimator.c();
        scene.lineTwoAnimator.c();
    }

}
