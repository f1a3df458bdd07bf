/*
 * Acts only when an animation starts, posting a DelayedShowRunnable to the activity's uiHandler
 * 200 ms later; the repeat, end and cancel callbacks do nothing.
 */
package com.zendetra.supers.booster.function.shuffle;

import com.nineoldandroids.animation.Animator;

class DelayedShowAnimationListener implements Animator.AnimatorListener {
  /**
   * 需要保存的activity
   */
  final ShuffleLoadingActivity activity;

  /**
   * 构造方法
   * @param activity 保存的activity
   */
  DelayedShowAnimationListener(ShuffleLoadingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    // The delay counts from the start, so the check may run while the animation is still playing.
    activity.uiHandler.postDelayed(new DelayedShowRunnable(this), 200);
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }

  @Override
  public void onAnimationEnd(Animator animator) {
  }

  @Override
  public void onAnimationCancel(Animator animator) {
  }
}
