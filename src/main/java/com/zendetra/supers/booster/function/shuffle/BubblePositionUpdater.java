/*
 * Moves a view along the PointF values of a ValueAnimator, such as those PointEvaluator builds.
 * The activity's useLegacyAnimation picks between rewriting layout margins and calling View.setX
 * and setY.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Moves the view to the PointF taken from animation.getAnimatedValue(). The cast expects that type.
 */
class BubblePositionUpdater implements ValueAnimator.AnimatorUpdateListener {
  /**
   * 被移动的view
   */
  final View view;
  /**
   * 被操作的activity
   */
  final ShuffleLoadingActivity activity;

  /**
   * 构造器方法
   * @param activity  被操作的activity
   * @param view 被移动的view
   */
  BubblePositionUpdater(ShuffleLoadingActivity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  @SuppressLint("NewApi")
@Override
  /**
   * 刷新气球在屏幕上的位置
   */
public void onAnimationUpdate(ValueAnimator animation) {
    PointF point = (PointF)animation.getAnimatedValue();
    // The legacy path rewrites leftMargin and topMargin, which assumes RelativeLayout params;
    // existing params of another type would fail the cast.
    if( activity.useLegacyAnimation() ) {
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
      // A view without params gets new wrap-content ones so the margins can still be applied.
      if( params == null ) {
        params = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      params.leftMargin = (int)point.x;
      params.topMargin = (int)point.y;
      view.setLayoutParams(params);
    } else {
      // setX and setY keep fractional positions, while the legacy path truncates them to whole
      // pixels.
      view.setX(point.x);
      view.setY(point.y);
    }
  }
}
