/*
 * Applies each frame of BoostMainFragment's fade animator to the right title button's alpha,
 * producing the 255-to-0-to-255 pulse.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.nineoldandroids.animation.ValueAnimator;

class RightBtnAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BoostMainFragment fragment;

    RightBtnAlphaUpdateListener(BoostMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator is built with ofInt, so the value unboxes from an Integer.
        int alpha = (Integer) animator.getAnimatedValue();
        this.fragment.twoBtnTitle.setRightBtnAlpha(alpha);
    }
}
