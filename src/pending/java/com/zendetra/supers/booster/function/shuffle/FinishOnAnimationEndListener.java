package com.zendetra.supers.booster.function.shuffle;

import com.b.a.a_2;

/**
 * In c(), finishes activity.activity unless it is already finishing. The other callbacks are
 * empty.
 */
class FinishOnAnimationEndListener implements a_2.a_3 {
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
  public void a(a_2 animator) {
  }

  @Override
  public void b(a_2 animator) {
  }

  /**
   * 判断activity是否处于结束状态
   * 如果不是结束状态，则结束当前activity
   */
  @Override
  public void c(a_2 animator) {
    if( !activity.activity.isFinishing() ) {
      activity.activity.finish();
    }
  }

  @Override
  public void d(a_2 animator) {
  }
}
