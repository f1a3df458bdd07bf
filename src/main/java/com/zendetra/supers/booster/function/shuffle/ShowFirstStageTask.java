/*
 * When run, pauses the activity and shows network view stage 1, but only if it was not already
 * paused; the paused flag is shared with the second-stage task.
 */
package com.zendetra.supers.booster.function.shuffle;

class ShowFirstStageTask implements Runnable {
  /**
   * 记录被处理的activity
   */
  final ShuffleLoadingActivity activity;

  /**
   * 构造方法
   * @param activity 被处理的activity
   */
  ShowFirstStageTask(ShuffleLoadingActivity activity) {
    this.activity = activity;
  }

  /**
   * 执行当前runnable时，显示网络提示信息界面
   */
  @Override
  public void run() {
      if( !activity.paused ) {
        activity.paused = true;
        activity.showNetworkView(1);
      }
  }
}
