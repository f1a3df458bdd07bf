package com.zendetra.supers.booster.function.shuffle;

import com.nineoldandroids.animation.Animator;

/**
 * In onAnimationEnd, finishes activity.activity unless it is already finishing. The other
 * callbacks are empty.
 */
class FinishOnAnimationEndListener implements Animator.AnimatorListener {
  /**
   * 保存的activity
   */
  final ShuffleLoadingActivity activity;

  /**
   * 构造方法
   * @param activity 保存的activity
   */
  FinishOnAnimationEndListener(ShuffleLoadingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animator animator) {
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }

  /**
   * 判断activity是否处于结束状态
   * 如果不是结束状态，则结束当前activity
   */
  @Override
  public void onAnimationEnd(Animator animator) {
    if( !activity.activity.isFinishing() ) {
      activity.activity.finish();
    }
  }

  @Override
  public void onAnimationCancel(Animator animator) {
  }
}
