package com.zendetra.supers.booster.function.boost.enablesuper;

import com.b.a.ad;

/**
 * Copies each rocketAnimator value into the scene's offsetA.
 */
class SuperOffsetUpdater implements ad.b_2 {

    final SuperEffectScene scene;

    SuperOffsetUpdater(SuperEffectScene scene) {
        this.scene = scene;
    }

    @Override
    public void a(ad animation) {
        scene.offsetA = (Float) animation.l();
    }
}
