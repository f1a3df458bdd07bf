/*
 * Per frame of a nineoldandroids ValueAnimator, turns the animated Float into a background alpha
 * for the activity's container and into an alpha or fade progress for the no-network view, so the
 * two fade together. Nothing happens while the container is null.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.function.shuffle.view.ShuffleNoNetWorkView;
import com.zendetra.supers.booster.util.device.Machine;

class BackgroundFadeListener implements ValueAnimator.AnimatorUpdateListener {
  /**
   * 当前的activity
   */
  final ShuffleLoadingActivity activity;
  /**
   * 背景颜色记录
   */
  final ColorDrawable backgroundDrawable;
  /**
   * 网络信息view的记录
   */
  final ShuffleNoNetWorkView noNetWorkView;

  /**
   * 构造方法
   * @param activity 当前的activity
   * @param backgroundDrawable 背景颜色的记录
   * @param noNetWorkView 网络信息view的记录
   */
  BackgroundFadeListener(
    ShuffleLoadingActivity activity, ColorDrawable backgroundDrawable, ShuffleNoNetWorkView noNetWorkView ) {
    this.activity = activity;
    this.backgroundDrawable = backgroundDrawable;
    this.noNetWorkView = noNetWorkView;
  }

  /**
   * 获取value值，按其更新背景和网络信息view的透明度
   */
  @Override
  @SuppressLint("NewApi")
public void onAnimationUpdate(ValueAnimator animation) {
    if( activity.container != null ) {
      // The animator must produce Float values or the cast throws. Values are used as 0 to 1: for
      // example 0.5 gives background alpha (int)(0.6 * 255 * 0.5) = 76, and 1.0 gives the maximum
      // of 153.
      float value = (Float)animation.getAnimatedValue();
      backgroundDrawable.setAlpha((int) (0.6f * 255f * value));
      activity.container.setBackgroundDrawable(backgroundDrawable);
      // View.setAlpha exists only from API 11, hence the flag; older devices get the view's own
      // setFadeProgress with the same value.
      if( Machine.HAS_SDK_HONEYCOMB ) {
        noNetWorkView.setAlpha(value);
      } else {
        noNetWorkView.setFadeProgress(value);
      }
    }
  }
}
