package com.zendetra.supers.booster.view;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Grows every arc of a storage circle from nothing to its share as the animator runs from 0 to 1;
 * the last (remainder) arc takes what the others leave of the circle.
 */
class DistributionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final CustomStorageCircleView view;
    private final float[] rates;

    DistributionUpdateListener(CustomStorageCircleView view, float[] rates) {
        this.view = view;
        this.rates = rates;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        for (int i = 0; i < rates.length && i < view.segments.size(); i++) {
            view.segments.get(i).distributionRate = rates[i] * fraction;
        }
        view.updateDegrees();
    }
}
