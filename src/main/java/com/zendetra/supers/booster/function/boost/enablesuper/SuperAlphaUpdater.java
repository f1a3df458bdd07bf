/*
 * Copies each animated value of its animator into the scene's lineTwoProgress, which
 * SuperEffectScene's draw uses to place streak two.
 */
package com.zendetra.supers.booster.function.boost.enablesuper;

import com.nineoldandroids.animation.ValueAnimator;

class SuperAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    final SuperEffectScene scene;

    SuperAlphaUpdater(SuperEffectScene scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scene.lineTwoProgress = (Float) animation.getAnimatedValue();
    }
}
