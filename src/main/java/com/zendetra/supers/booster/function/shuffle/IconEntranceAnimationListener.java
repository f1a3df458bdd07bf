/*
 * Ties an entrance animation to the icon dialog and the flying star. At start, any icon dialog
 * found is animated out with type 2, which finishes the activity when that out-animation ends. At
 * the end, the flying view is scheduled for removal.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.view.animation.Animation;

import com.zendetra.supers.booster.function.shuffle.view.ShuffleIconDialog;

class IconEntranceAnimationListener implements Animation.AnimationListener {
	  /**
	   * 需记录的activity
	   */
  final ShuffleLoadingActivity activity;

  /**
   * 构造方法
   * @param activity
   */
  IconEntranceAnimationListener(ShuffleLoadingActivity activity) {
    this.activity = activity;
  }

  /**
   * 查找图标窗口，如果存在，则播放其动画
   */
  @Override
  public void onAnimationStart(Animation anim) {
    ShuffleIconDialog dialog = activity.findIconDialog();
    if( dialog != null ) {
      activity.animateDialogOut(2, dialog);
    }
  }

  @Override
  public void onAnimationRepeat(Animation anim) {
  }

  /**
   * 动画结束时移除飞行中的气球view
   */
  @Override
  public void onAnimationEnd(Animation anim) {
    // flyingView is the star set by BubbleAddAnimationListener.
    activity.removeLater(activity.flyingView);
  }
}
