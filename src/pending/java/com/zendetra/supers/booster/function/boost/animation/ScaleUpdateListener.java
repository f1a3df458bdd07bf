package com.zendetra.supers.booster.function.boost.animation;

import com.zendetra.supers.booster.util.log.Loger;

/**
 * On each update, copies animator.m() into owner.scaleProgress. BoostDoneAnim.draw shows the flag
 * scaled by that value once it exceeds 0.1.
 */
class ScaleUpdateListener implements com.b.a.ad.b_2 {
    final BoostDoneAnim owner;

    ScaleUpdateListener(BoostDoneAnim owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.b.a.ad animator) {
        owner.scaleProgress = animator.m();
        if(Loger.DEBUG){
            Loger.d("AnimDoneCircle","mScaleInterpolator =" + owner.scaleProgress);
        }
    }
}
