package com.zendetra.supers.booster.function.boost.enablesuper;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Stores each dotOneAnimator value as dotOneProgress, which draw() reads.
 */
class DotOneProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    final NormalEffectScene scene;

    DotOneProgressUpdater(NormalEffectScene scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scene.dotOneProgress = (Float) animation.getAnimatedValue();
    }
}
