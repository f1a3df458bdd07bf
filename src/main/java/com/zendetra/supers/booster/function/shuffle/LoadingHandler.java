/*
 * Runs shuffle screen UI work on the given Looper by message code: 0 spawns a balloon, 1 schedules
 * the ad check, 2 builds and registers the native ad view, 3 shows the round entrance button, 4
 * shows the NativeExpressAdView. LoadingTicker, the image and ad callbacks and the icon dialog
 * listener send these codes.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zendetra.supers.booster.util.log.Loger;

class LoadingHandler extends Handler {
  /**
   * 需要保存的activity
   */
  final ShuffleLoadingActivity activity;

  /**
   * 构造方法
   * @param looper
   */
  LoadingHandler(ShuffleLoadingActivity activity, Looper looper) {
    super(looper);
    this.activity = activity;
  }

  @Override
  public void handleMessage( Message msg ) {
    // Messages that arrive after the activity is destroyed do nothing.
    if( !activity.destroyed ) {
      switch(msg.what) {
        case 0: //生成气球
          activity.spawnBalloon();
          break;
        case 1:
          activity.scheduleAdCheck();
          break;
        case 2: //显示广告
          // Codes 2 and 4 are skipped while confirmDialog is showing, and this handler does not
          // re-send them.
          if (activity.confirmDialog == null || !activity.confirmDialog.isShowing()) {
              View adView = activity.buildAdView(activity.adHolder, activity.balloonBitmaps);
              // buildAdView may return null, in which case nothing is registered.
              if (adView != null) {
                  activity.adHolder.fbNativeAd.registerViewForInteraction(adView);
              }
          }
          break;
        case 3:
          if( !activity.isFinishing() && activity.paused && !activity.loading ) {
            activity.roundButtonAnimator.show(true);
            Loger.i("shuffleLog", "上传试试手气中的入口展示");
          }
          break;
        case 4:
          if (activity.confirmDialog == null || !activity.confirmDialog.isShowing()) {
              activity.showAdmobView();
          }
          break;
      }
    }
  }
}
