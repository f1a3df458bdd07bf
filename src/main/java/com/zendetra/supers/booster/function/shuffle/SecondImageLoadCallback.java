/*
 * Second step after FirstImageLoadCallback: stores the bitmap in balloonBitmaps[1], marks the
 * activity paused and not loading, and schedules message 2 so LoadingHandler builds the native ad
 * view from both bitmaps. Load errors are ignored.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.graphics.Bitmap;
import android.os.Message;

import com.zendetra.supers.booster.util.NetworkImageUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.Date;

class SecondImageLoadCallback implements NetworkImageUtil.Listener {
  /**
   * parent父节点
   */
  final FirstImageLoadCallback parent;

  /**
   * 构造方法
   * @param parent parent父节点
   */
  SecondImageLoadCallback(FirstImageLoadCallback parent) {
    this.parent = parent;
  }

  /**
   * 判断activity是否结束，未结束则处理广告展示业务逻辑
   */
  @Override
  public void onResponse(Bitmap bitmap) {
    if( !parent.activity.destroyed ) {
      parent.activity.balloonBitmaps[1] = bitmap;
      Message msg = parent.activity.uiHandler.obtainMessage();
      msg.what = 2;
      // These flags end the LoadingTicker loop and satisfy the paused and not-loading checks for
      // the entrance button.
      parent.activity.paused = true;
      parent.activity.loading = false;
      Loger.i("tom", "later to show ads...." + parent.activity.lastAdTime + "------" + new Date().getTime());
      // Same timing rule as NativeAdListener: -2 sends nothing, and -1 or a gap of at least 4000
      // ms waits 1500 ms; otherwise it waits out the rest of the 4000 ms. Example: a last ad 3500
      // ms ago gives a 500 ms wait.
      if (parent.activity.lastAdTime != -2) {
          long delayTime = 1500L;
          if (parent.activity.lastAdTime == -1
                  || parent.activity.lastAdTime + 4000 <= new Date().getTime()) {
              delayTime = 1500L;
          } else {
              delayTime = parent.activity.lastAdTime + 4000 - new Date().getTime();
          }
          if (delayTime < 0) {
              delayTime = 0;
          }
          Loger.i("tom", "delaytime later to show ads...." + delayTime);
          parent.activity.uiHandler.sendMessageDelayed(msg, delayTime);
    }
    }
  }

  @Override
  public void onErrorResponse(String error) {
  }
}
