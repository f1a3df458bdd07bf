/*
 * Update listener that passes each float frame of an animator to the rocket view's updateSmoke,
 * then redraws only the bgRect area.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

class RocketRotationUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final FloatWindowRocketView rocketView;

    RocketRotationUpdateListener(final FloatWindowRocketView rocketView) {
        this.rocketView = rocketView;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        // The cast requires a float-valued animator.
        float rotation = (Float) animation.getAnimatedValue();
        rocketView.updateSmoke(rotation);
        rocketView.invalidate(rocketView.bgRect);
    }

}
