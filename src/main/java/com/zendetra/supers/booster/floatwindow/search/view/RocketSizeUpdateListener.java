/*
 * Update listener that passes each float frame of an animator to the rocket view's updateProgress,
 * then redraws only the bgRect area.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

class RocketSizeUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final FloatWindowRocketView rocketView;

    RocketSizeUpdateListener(final FloatWindowRocketView rocketView) {
        this.rocketView = rocketView;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        // The cast requires a float-valued animator.
        float size = (Float) animation.getAnimatedValue();
        rocketView.updateProgress(size);
        rocketView.invalidate(rocketView.bgRect);
    }

}
