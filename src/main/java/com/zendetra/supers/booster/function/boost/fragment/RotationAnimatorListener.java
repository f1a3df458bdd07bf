package com.zendetra.supers.booster.function.boost.fragment;

class RotationAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final BoostMainFragment fragment;

    RotationAnimatorListener(BoostMainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // The wobble restarts after each onAnimationEnd, but only while the hint applies and the
        // fragment is resumed.
        if(this.fragment.shouldShowRotationHint() && this.fragment.isResumed) {
            this.fragment.rotationAnimator.start();
        }
    }
}
