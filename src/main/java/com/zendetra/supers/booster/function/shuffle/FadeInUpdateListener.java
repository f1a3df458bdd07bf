/*
 * Fades the activity's container background and the no-network view in step with a ValueAnimator's
 * Float value, using the same arithmetic as BackgroundFadeListener, so a change to one curve
 * should be checked against the other.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.function.shuffle.view.ShuffleNoNetWorkView;
import com.zendetra.supers.booster.util.device.Machine;

class FadeInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	  /**
	   * 被操作的activity
	   */
  final ShuffleLoadingActivity activity;
  /**
   * 背景颜色
   */
  final ColorDrawable backgroundDrawable;
  /**
   * 网络信息的view
   */
  final ShuffleNoNetWorkView noNetWorkView;

  /**
   * 构造方法
   * @param activity 被操作的activity
   * @param backgroundDrawable 背景颜色
   * @param noNetWorkView 无法获取网络信息的view
   */
  FadeInUpdateListener(
    ShuffleLoadingActivity activity, ColorDrawable backgroundDrawable, ShuffleNoNetWorkView noNetWorkView) {
    this.activity = activity;
    this.backgroundDrawable = backgroundDrawable;
    this.noNetWorkView = noNetWorkView;    
  }

  /**
   * 显示过渡动画
   */
  @Override
  @SuppressLint("NewApi")
public void onAnimationUpdate(ValueAnimator animation) {
    // No work while container is null; noNetWorkView must be non-null whenever the container
    // exists.
    if( activity.container != null ) {
      // A value of 1.0 gives the maximum background alpha (int)(0.6 * 255) = 153, and 0.0 gives a
      // transparent background.
      float alpha = (Float)animation.getAnimatedValue();
      backgroundDrawable.setAlpha((int) (0.6f * 255f * alpha));
      activity.container.setBackgroundDrawable(backgroundDrawable);
      // setAlpha needs API 11, hence the flag; older devices use setFadeProgress on the same view.
      if( Machine.HAS_SDK_HONEYCOMB ) {
        noNetWorkView.setAlpha(alpha);
      } else {
        noNetWorkView.setFadeProgress(alpha);
      }
    }
  }
}
