/*
 * First step of a two-image chain: the first bitmap goes into balloonBitmaps[0], then a second
 * load starts with a SecondImageLoadCallback, which fills index 1 and schedules the ad. Load
 * errors end the chain without any action.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.graphics.Bitmap;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.NetworkImageUtil;

class FirstImageLoadCallback implements NetworkImageUtil.Listener {
    /**
     * 被操作的activity
     */
  final ShuffleLoadingActivity activity;
  /**
   * 保存的url地址
   */
  final String url;

  /**
   * 构造方法
   * @param activity  被操作的activity
   * @param url 保存的url地址
   */
  FirstImageLoadCallback(ShuffleLoadingActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  /**
   * 更新气球位图
   */
  @Override
  public void onResponse(Bitmap bitmap) {
    // A destroyed activity drops the bitmap and stops the chain, so no ad message is scheduled.
    if( !activity.destroyed ) {
      activity.balloonBitmaps[0] = bitmap;
      // The same url is loaded for the second slot.
      NetworkImageUtil.load(BCleanerApplication.getAppContext(), url, 0, 0, new SecondImageLoadCallback(this));//加载第二张图片
    }
  }

  @Override
  public void onErrorResponse(String error) {
  }
}
