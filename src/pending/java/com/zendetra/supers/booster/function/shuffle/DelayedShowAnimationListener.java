package com.zendetra.supers.booster.function.shuffle;

import com.b.a.a_2;

class DelayedShowAnimationListener implements a_2.a_3 {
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
  public void a(a_2 animator) {
    // Posts DelayedShowRunnable 200 ms later. Its show conditions are checked when it runs, not
    // here.
    activity.uiHandler.postDelayed(new DelayedShowRunnable(this), 200);
  }

  @Override
  public void b(a_2 animator) {
  }

  @Override
  public void c(a_2 animator) {
  }

  @Override
  public void d(a_2 animator) {
  }
}
