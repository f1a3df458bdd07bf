package com.zendetra.supers.booster.function.boost.enablesuper;

import com.b.a.ad;

class NormalToggleUpdater implements ad.b_2 {

    final NormalEffectScene scene;

    NormalToggleUpdater(NormalEffectScene scene) {
        this.scene = scene;
    }

    @Override
    public void a(ad animation) {
        // An m() value above 0.5 paints the boost icon; at or below 0.5, the rocket icon.
        if (animation.m() > 0.5) {
            scene.useBoostIcon = true;
        } else {
            scene.useBoostIcon = false;
        }
    }
}
