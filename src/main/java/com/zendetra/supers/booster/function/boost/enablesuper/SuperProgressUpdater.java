/*
 * Copies each animated value into the scene's lineOneProgress, which SuperEffectScene's draw uses
 * to place the first streak along its diagonal.
 */
package com.zendetra.supers.booster.function.boost.enablesuper;

import com.nineoldandroids.animation.ValueAnimator;

class SuperProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    final SuperEffectScene scene;

    SuperProgressUpdater(SuperEffectScene scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scene.lineOneProgress = (Float) animation.getAnimatedValue();
    }
}
