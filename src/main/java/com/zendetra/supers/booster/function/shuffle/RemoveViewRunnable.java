/*
 * Runnable that removes the given view from the activity's container; container must be non-null
 * when it runs.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.view.View;

class RemoveViewRunnable implements Runnable {
  /**
   * 当前正在操作的activity
   */
  final ShuffleLoadingActivity activity;
  /**
   * 需要移除的view
   */
  final View view;

  /**
   * 构造方法
   * @param activity 当前正在操作的activity
   * @param view 需要移除的view
   */
  RemoveViewRunnable(ShuffleLoadingActivity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  /**
   * 将显示框中的view移除
   */
  @Override
  public void run() {
    activity.container.removeView(view);
  }
}
