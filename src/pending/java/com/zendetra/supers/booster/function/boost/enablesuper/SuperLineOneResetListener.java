package com.zendetra.supers.booster.function.boost.enablesuper;

/**
 * In the b callback, rerolls streak one's width, scale and length.
 */
class SuperLineOneResetListener extends com.b.a.b_2 {

    final SuperEffectScene scene;

    SuperLineOneResetListener(SuperEffectScene scene) {
        super();
        this.scene = scene;
    }

    @Override
    public void b(com.b.a.a_2 animation) {
        super.b(animation);
        scene.randomizeLineOne();
    }

}
