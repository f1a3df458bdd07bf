package com.zendetra.supers.booster.function.boost.animation;

import com.zendetra.supers.booster.util.log.Loger;

/**
 * On each update, copies animator.m() into owner.circleProgress and may start the scale stage.
 */
class CircleUpdateListener implements com.b.a.ad.b_2 {
    final BoostDoneAnim owner;

    CircleUpdateListener(BoostDoneAnim owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.b.a.ad animator) {
        owner.circleProgress = animator.m();
        // startScaleAnim runs once progress exceeds 0.8 and the scale animator is absent or its
        // d() is false.
        if(owner.circleProgress > 0.8F && (owner.scaleAnimator == null || !owner.scaleAnimator.d())){
            owner.startScaleAnim();
        }
        if(Loger.DEBUG){
            Loger.d("AnimDoneCircle","mCircleInterpolator =" + owner.circleProgress);
        }
    }
}
