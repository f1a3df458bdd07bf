/*
 * Copies each animated value of its animator into the scene's offsetA field; SuperEffectScene
 * attaches it to the 5.6-second rocket animator.
 */
package com.zendetra.supers.booster.function.boost.enablesuper;

import com.nineoldandroids.animation.ValueAnimator;

class SuperOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {

    final SuperEffectScene scene;

    SuperOffsetUpdater(SuperEffectScene scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scene.offsetA = (Float) animation.getAnimatedValue();
    }
}
