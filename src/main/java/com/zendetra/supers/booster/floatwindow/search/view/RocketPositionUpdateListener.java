/*
 * Update listener that passes each float frame of an animator to the rocket view's
 * updateRocketShake, then redraws only the bgRect area.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

class RocketPositionUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final FloatWindowRocketView rocketView;

    RocketPositionUpdateListener(final FloatWindowRocketView rocketView) {
        this.rocketView = rocketView;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        // The cast requires a float-valued animator.
        float position = (Float) animation.getAnimatedValue();
        rocketView.updateRocketShake(position);
        rocketView.invalidate(rocketView.bgRect);
    }

}
