/*
 * TypeEvaluator that ignores the start and end points and computes a parabola from the stored
 * ShuffleParams: x moves linearly, and y adds a squared term weighted by curve.rotation.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.graphics.PointF;

import com.nineoldandroids.animation.TypeEvaluator;
import com.zendetra.supers.booster.function.shuffle.model.ShuffleParams;

class PointEvaluator implements TypeEvaluator<PointF> {
  /**
   * 本activity
   */
  final ShuffleLoadingActivity activity;
  /**
   * ShuffleParams参数实体
   */
  final ShuffleParams curve;

  /**
   * 构造方法，保存ShuffleLoadingActivity和轨迹参数
   * @param activity 本活动实例
   * @param c ShuffleParams实体类
   */
  PointEvaluator(ShuffleLoadingActivity activity, ShuffleParams c) {
    this.activity = activity;
    this.curve = c;
  }

  /**
   * 根据动画进度计算抛物线轨迹上的点
   */
  @Override
  public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
    // A new PointF is returned each frame, so the caller may keep it.
    PointF point = new PointF();
    // Progress is scaled to a time of 0 to 3. Example: x=0, width=100, y=0, height=-50,
    // rotation=20 at fraction 0.5 give t=1.5, x=150, y=-75+22.5=-52.5.
    float lastFraction = fraction * 3.0f;
    point.x = curve.x + curve.width * lastFraction;
    float sy = curve.y + curve.height * lastFraction;
    point.y = sy + 0.5f * curve.rotation * lastFraction * lastFraction;
    return point;
  }
}
