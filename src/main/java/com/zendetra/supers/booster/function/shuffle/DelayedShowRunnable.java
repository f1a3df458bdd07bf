/*
 * Runs on the activity's uiHandler after the delayed post and, if the activity is still in the
 * required state, shows the round entrance button and reports appstore_show with value 2.
 */
package com.zendetra.supers.booster.function.shuffle;

import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.log.Loger;

class DelayedShowRunnable implements Runnable {
  /**
   * 监听器实例
   */
  final DelayedShowAnimationListener listener;

  /**
   * Shuffle延迟展示完成
   * @param listener 监听器
   */
  DelayedShowRunnable(DelayedShowAnimationListener listener) {
    this.listener = listener;
  }

  /**
   * activity未结束、处于暂停状态且不在加载状态时：
   *    展示Shuffle入口按钮
   *    上传Shuffle统计信息：appstore_show，数值：2
   */
  @Override
  public void run() {
    // Checked when the runnable runs, not when it is posted, because finishing, paused or loading
    // may change during the 200 ms delay.
    if( !listener.activity.isFinishing() && listener.activity.paused && !listener.activity.loading ) {
      listener.activity.roundButtonAnimator.show(true);
      StatisticsReporter.report("appstore_show", "2");//上传appstore_show:2
      Loger.i("shuffleLog", "上传试试手气中的入口展示");
    }
  }
}
