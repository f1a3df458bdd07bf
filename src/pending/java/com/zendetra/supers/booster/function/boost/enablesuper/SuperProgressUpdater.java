package com.zendetra.supers.booster.function.boost.enablesuper;

import com.b.a.ad;

/**
 * Stores each lineOneAnimator value as lineOneProgress, which draw() reads.
 */
class SuperProgressUpdater implements ad.b_2 {
    final SuperEffectScene scene;

    SuperProgressUpdater(SuperEffectScene scene) {
        this.scene = scene;
    }

    @Override
    public void a(ad animation) {
        scene.lineOneProgress = (Float) animation.l();
    }
}
