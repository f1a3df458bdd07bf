package com.zendetra.supers.booster.function.boost.enablesuper;

/**
 * In the b callback, rerolls streak two's width, scale and length.
 */
class SuperLineTwoResetListener extends com.b.a.b_2 {

    final SuperEffectScene scene;

    SuperLineTwoResetListener(SuperEffectScene scene) {
        super();
        this.scene = scene;
    }

    @Override
    public void b(com.b.a.a_2 animation) {
        super.b(animation);
        scene.randomizeLineTwo();
    }

}
