package com.zendetra.supers.booster.function.boost.animation;

import com.zendetra.supers.booster.util.log.Loger;

/**
 * On each update, copies animator.getAnimatedFraction() into owner.circleProgress and may start the scale stage.
 */
class CircleUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final BoostDoneAnim owner;

    CircleUpdateListener(BoostDoneAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        owner.circleProgress = animator.getAnimatedFraction();
        // startScaleAnim runs once progress exceeds 0.8 and the scale animator is absent or its
        // isRunning() is false.
        if(owner.circleProgress > 0.8F && (owner.scaleAnimator == null || !owner.scaleAnimator.isRunning())){
            owner.startScaleAnim();
        }
        if(Loger.DEBUG){
            Loger.d("AnimDoneCircle","mCircleInterpolator =" + owner.circleProgress);
        }
    }
}
