/*
 * Animator listener whose four callbacks do nothing. BoostDoneAnim adds it to its circle animator,
 * so it does not change the animation.
 */
package com.zendetra.supers.booster.function.boost.animation;

class EmptyAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final BoostDoneAnim owner;
    
    EmptyAnimatorListener(BoostDoneAnim owner) {
        this.owner = owner;
    }
    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
    }
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
    }
    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
    }
    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
    }
}
