/*
 * Forwards each animator frame of an AdsLayout to its layoutStrategy, redraws the layout, and
 * records when the animation reaches its end.
 */
package com.zendetra.supers.booster.function.functionad.view;

import com.nineoldandroids.animation.ValueAnimator;

class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AdsLayout owner;

    AnimationUpdateListener(final AdsLayout layout) {
        this.owner = layout;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        final float progress = (Float) animation.getAnimatedValue();
        // Only an animated value of exactly 1.0 sets hasAnimated; intermediate frames leave it
        // unchanged.
        if (progress == 1.0f) {
            this.owner.hasAnimated = true;
        }
        this.owner.layoutStrategy.setProgress(progress);
        this.owner.invalidate();
    }
}
