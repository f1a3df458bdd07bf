package com.zendetra.supers.booster.function.boost.enablesuper;

import com.b.a.ad;

/**
 * Sets lineTwoProgress, the second streak's position, not an alpha.
 */
class SuperAlphaUpdater implements ad.b_2 {
    final SuperEffectScene scene;

    SuperAlphaUpdater(SuperEffectScene scene) {
        this.scene = scene;
    }

    @Override
    public void a(ad animation) {
        scene.lineTwoProgress = (Float) animation.l();
    }
}
