package com.zendetra.supers.booster.function.shuffle;

import android.graphics.drawable.ColorDrawable;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * TranslateAnimation that also fades the container background, scaled to at most 60% alpha.
 */
class AlphaTranslateAnimation extends TranslateAnimation {
  /**
   * 需要保存的当前activity
   */
  final ShuffleLoadingActivity activity;
  /**
   * 背景透明度的变化方式：1或2时逐渐变淡，其他值时逐渐变深
   */
  final int alpha;
  /**
   * 背景色
   */
  final ColorDrawable backgroundDrawable;

  /**
   * 构造方法
   * @param activity 需要保存的activity
   * @param fromXType 源x轴数据类型
   * @param fromXValue 源x轴
   * @param toXType 目标x轴数据类型
   * @param toXValue 目标x轴
   * @param fromYType 源y轴数据类型
   * @param fromYValue 原y轴
   * @param toYType 目标y轴数据类型
   * @param toYValue 目标y轴
   * @param alpha 背景透明度的变化方式
   * @param bdrawable 背景色
   */
  AlphaTranslateAnimation(ShuffleLoadingActivity activity,
                           int fromXType, float fromXValue, int toXType, float toXValue,
                           int fromYType, float fromYValue, int toYType, float toYValue,
                           int alpha, ColorDrawable bdrawable) {
    super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
    this.activity = activity;
    this.alpha = alpha;
    this.backgroundDrawable = bdrawable;
  }

  /**
   * 在位移的同时更新背景透明度
   */
  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    // The translation is applied first, so it still happens when container is null.
    super.applyTransformation(interpolatedTime, t);
    if( activity.container != null ) {
      int newAlphaValue;
      // Types 1 and 2 fade out: time 0 gives 153, 0.5 gives 76, 1 gives 0. Any other type fades in
      // the reverse way.
      if (alpha == 1 || alpha == 2) {
        newAlphaValue= (int) (0.6f * 255f * (1.0f - interpolatedTime));
      } else {
        newAlphaValue = (int) (0.6f * 255f * interpolatedTime);
      }
      backgroundDrawable.setAlpha(newAlphaValue);
      activity.container.setBackgroundDrawable(backgroundDrawable);
    }
  }
}
