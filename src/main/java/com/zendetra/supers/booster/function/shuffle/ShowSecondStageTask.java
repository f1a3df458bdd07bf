/*
 * Shows network view stage 2 if the activity is not paused, setting paused first, so whichever
 * stage task runs first wins and the other does nothing.
 */
package com.zendetra.supers.booster.function.shuffle;

class ShowSecondStageTask implements Runnable {
	  /**
	   * 记录被处理的activity
	   */
  final ShuffleLoadingActivity activity;

  /**
   * 构造方法
   * @param activity 被处理的activity
   */
  ShowSecondStageTask(ShuffleLoadingActivity activity) {
    this.activity = activity;
  }

  /**
   * 执行当前runnable后显示网络提示信息界面
   */
  @Override
  public void run() {
    /**
     * 如果不是暂停状态，则展示网络提示信息
     */
    if( !activity.paused ) {
      activity.paused = true;
      activity.showNetworkView(2);        
    }
  }
}
