/*
 * Animator listener for a FloatWindowRocketView: on start it calls playCompleteAnimation and then
 * stopLoopAnimation, and on end it calls playStartAnimation(false). It keeps no state besides the
 * view it drives.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

class RocketAnimatorAdapter extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final FloatWindowRocketView rocketView;

    RocketAnimatorAdapter(final FloatWindowRocketView rocketView) {
        this.rocketView = rocketView;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        rocketView.playCompleteAnimation();
        rocketView.stopLoopAnimation();
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        rocketView.playStartAnimation(false);
    }

}
