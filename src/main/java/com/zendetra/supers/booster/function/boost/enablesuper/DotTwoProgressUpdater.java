package com.zendetra.supers.booster.function.boost.enablesuper;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Stores each dotTwoAnimator value as dotTwoProgress, which draw() reads.
 */
class DotTwoProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    final NormalEffectScene scene;

    DotTwoProgressUpdater(NormalEffectScene scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scene.dotTwoProgress = (Float) animation.getAnimatedValue();
    }
}
