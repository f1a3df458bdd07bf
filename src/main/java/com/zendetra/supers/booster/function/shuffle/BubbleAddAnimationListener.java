/*
 * When an animation ends, schedules the animated view for removal and adds a star-style image view
 * to the activity's container, near the top right and partly above the screen edge, with a drag
 * listener on it. It needs the activity's screenWidth, balloonDrawables and container to be set up
 * first.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;

class BubbleAddAnimationListener implements Animator.AnimatorListener {
  /**
   * activity的记录变量
   */
  final ShuffleLoadingActivity activity;
  /**
   * 动画结束后移除的view
   */
  final View view;

  /**
   * 构造方法
   * @param activity  当前的activity
   * @param view 动画结束后移除的view
   */
  BubbleAddAnimationListener(ShuffleLoadingActivity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  /**
   * 此处为空方法
   */
  @Override
  public void onAnimationStart(Animator animation) {
  }

  /**
   * 此处为空方法
   */
  @Override
  public void onAnimationRepeat(Animator animation) {
  }

  /**
   * 动画结束时，监听
   */
  @Override
  public void onAnimationEnd(Animator animation) {
    /**
     * 将view移除
     * 创建一个星球风格的气球
     */
    activity.removeLater(view);
    ImageView starView = activity.createStarView();
    // Stored as flyingView, which IconEntranceAnimationListener later schedules for removal.
    activity.flyingView = starView;
    // Only the last balloon drawable's height is used for placement; an empty balloonDrawables
    // array would throw here.
    Drawable drawable = activity.balloonDrawables[activity.balloonDrawables.length - 1];
    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Example: a 90 px tall drawable gives startY -30, so a third of it starts above the top edge;
    // on a 1080 px wide screen startX is 720.
    int startY = -drawable.getIntrinsicHeight() / 3;
    int startX = activity.screenWidth * 2 / 3;
    params.setMargins(startX, startY, 0, 0);
    /**
     * 在屏幕上刷新该气球，并监听该气球的触摸事件
     */
    activity.container.addView(starView, params);
    // The drag listener gets the same start margins, so dragging begins from where the star was
    // placed.
    starView.setOnTouchListener(activity.new DragTouchListener(startX, startY));
  }

  /**
   * 此处为空方法
   */
  @Override
  public void onAnimationCancel(Animator animator) {
  }
}
