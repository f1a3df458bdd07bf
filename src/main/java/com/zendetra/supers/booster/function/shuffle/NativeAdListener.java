/*
 * Receives ad results through the LogSink callbacks: a NativeExpressAdView is stored on the
 * activity and message 4 is scheduled to show it, an error object runs onBackPressed, and plain
 * messages are only logged.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.os.Message;

import com.ads.config.LogSink;
import com.zendetra.supers.booster.util.log.Loger;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Date;

class NativeAdListener implements LogSink {
	/**
	 * 接受本activity的实例变量
	 */
  final ShuffleLoadingActivity activity;
  /**
   * 构造方法
   * @param activity 保存本activity
   */
  NativeAdListener(ShuffleLoadingActivity activity) {
    this.activity = activity;
  }

  /**
   * 收到广告对象时的回调
   */
  @Override
  public void print(Object ob) {
      if (ob instanceof NativeExpressAdView) {
          Loger.i("tom", "get NativeExpressAdView......");
          activity.admobAdView = (NativeExpressAdView) ob;
          Message msg = activity.uiHandler.obtainMessage();
          msg.what = 4;
          // Setting paused ends the LoadingTicker loop at its next check.
          activity.paused = true;
          activity.loading = false;
          Loger.i("tom", "later to show ads...." + activity.lastAdTime + "------" + new Date().getTime());
          // lastAdTime -2 sends no message. -1, or a last ad at least 4000 ms ago, waits the
          // default 1500 ms; otherwise it waits out the rest of the 4000 ms gap. Example: a last
          // ad 1000 ms ago gives a 3000 ms delay.
          if (activity.lastAdTime != -2) {
              long delayTime = 1500L;
              if (activity.lastAdTime == -1
                      || activity.lastAdTime + 4000 <= new Date().getTime()) {
                  delayTime = 1500L;
              } else {
                  delayTime = activity.lastAdTime + 4000 - new Date().getTime();
              }
              // The clamp matters only if the clock moves between the two getTime calls.
              if (delayTime < 0) {
                  delayTime = 0;
              }
              Loger.i("tom", "delaytime later to show ads...." + delayTime);
              activity.uiHandler.sendMessageDelayed(msg, delayTime);
        }
      }
  }

  @Override
  public void printError(Object ob) {
      this.activity.onBackPressed();
  }

  @Override
  public void printMessage(String msg) {
      Loger.i("tom", "onAdFail...error=." + msg);
  }
}
