/*
 * Runs after each shrink animation ends and speeds up the next removal pass. It lowers the
 * fragment's shared animDuration by 10 ms, with a floor of 0: 150 becomes 140, and 5 becomes 0. It
 * applies the new value to both the slide and height animators, then refreshes the list.
 */
package com.zendetra.supers.booster.function.clean.activity;

class DurationDecreaseListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final CleanMainFragment fragment;
    final com.nineoldandroids.animation.ObjectAnimator slideAnimator;
    final com.nineoldandroids.animation.ValueAnimator heightAnimator;

    DurationDecreaseListener(CleanMainFragment cleanFragment, com.nineoldandroids.animation.ObjectAnimator slideAnimator, com.nineoldandroids.animation.ValueAnimator heightAnimator) {
        this.fragment = cleanFragment;
        this.slideAnimator = slideAnimator;
        this.heightAnimator = heightAnimator;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        super.onAnimationEnd(animator);
        this.fragment.animDuration = this.fragment.animDuration >= 10L?(this.fragment.animDuration -= 10L):0L;
        this.slideAnimator.setDuration(this.fragment.animDuration);
        this.heightAnimator.setDuration(this.fragment.animDuration);
        this.fragment.listAdapter.notifyDataSetChanged();
    }
}
