/*
 * Background loop that asks the UI handler for a balloon every 150 ms, at most 66 times (9900 ms),
 * then clears loading and, unless paused, sends message 1 to start the ad check.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.os.Message;

import com.zendetra.supers.booster.util.log.Loger;

class LoadingTicker implements Runnable {
  /**
   * 记录被操作的activity
   */
  final ShuffleLoadingActivity activity;

  /**
   * 构造方法
   * @param activity  被操作的activity
   */
  LoadingTicker(ShuffleLoadingActivity activity) {
    this.activity = activity;
  }

  /**
   * 工作程序
   */
  @Override
  public void run() {
      int step = 0;
      // Setting paused from elsewhere ends the loop at the next check, and then message 1 is not
      // sent.
      while( step < 66 && !activity.paused ) {
        try {
          /**
           * 线程暂停150毫秒
           */
          Thread.sleep(150L);
          /**
           * 如果当前activity不需要结束，则生成一个消息，并传达给消息队列；否则直接结束线程
           */
          if( !activity.finishRequested ) {
            Message msgShowStar = activity.uiHandler.obtainMessage();
            msgShowStar.what = 0;
            activity.uiHandler.sendMessage(msgShowStar);
          } else {
            // A finish request returns at once, skipping both the loading reset and message 1.
            return;
          }
        } catch( Exception e ) {
          // Any exception, including an interrupt during sleep, is only logged; the step still
          // counts and the loop goes on.
          Loger.i("ShuffleLoadingActivity", "生成气球线程出错，出错信息：" + e.toString());
        }
      step++;
    }
    activity.loading = false;
    /**
     * 如果当前activity不是暂停状态，则生成一个消息，并传达给消息队列
     */
    if( !activity.paused ) {
      Message msgLoadAd = activity.uiHandler.obtainMessage();
      msgLoadAd.what = 1;
      activity.uiHandler.sendMessage(msgLoadAd);
    }
  }
}
