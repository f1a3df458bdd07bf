/*
 * On a click, reports appstore_cli with value 2, then finishes the Activity held in the shuffle
 * activity's activity field unless it is already finishing.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.view.View;

import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.log.Loger;

class EntranceClickListener implements View.OnClickListener {
  /**
   * activity的记录变量
   */
  final ShuffleLoadingActivity activity;

  /**
   * 构造方法
   * @param activity 当前的activity
   */
  EntranceClickListener(ShuffleLoadingActivity activity) {
    this.activity = activity;
  }

  /**
   *点击点上传appstore_cli统计数据，同时获取当前activity，如不结束，直接结束
   */
  @Override
  public void onClick(View v) {
    StatisticsReporter.report("appstore_cli", "2");
    Loger.i("shuffleLog", "上传试试手气中的入口点击");
    // The isFinishing check means a second click after finish has started does not call finish
    // again.
    if( !activity.activity.isFinishing() ) {
      activity.activity.finish();
    }
  }
}
