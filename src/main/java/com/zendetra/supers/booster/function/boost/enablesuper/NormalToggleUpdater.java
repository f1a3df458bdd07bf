package com.zendetra.supers.booster.function.boost.enablesuper;

import com.nineoldandroids.animation.ValueAnimator;

class NormalToggleUpdater implements ValueAnimator.AnimatorUpdateListener {

    final NormalEffectScene scene;

    NormalToggleUpdater(NormalEffectScene scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // An animated fraction above 0.5 paints the boost icon; at or below 0.5, the rocket icon.
        if (animation.getAnimatedFraction() > 0.5) {
            scene.useBoostIcon = true;
        } else {
            scene.useBoostIcon = false;
        }
    }
}
