package com.zendetra.supers.booster.function.boost.animation;

import com.zendetra.supers.booster.util.log.Loger;

/**
 * On each update, copies animator.getAnimatedFraction() into owner.scaleProgress. BoostDoneAnim.draw shows the flag
 * scaled by that value once it exceeds 0.1.
 */
class ScaleUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final BoostDoneAnim owner;

    ScaleUpdateListener(BoostDoneAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        owner.scaleProgress = animator.getAnimatedFraction();
        if(Loger.DEBUG){
            Loger.d("AnimDoneCircle","mScaleInterpolator =" + owner.scaleProgress);
        }
    }
}
