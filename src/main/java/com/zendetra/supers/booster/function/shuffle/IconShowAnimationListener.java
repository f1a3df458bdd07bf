/*
 * Bound to a DragTouchListener, it sets that listener's locked flag for the length of an icon
 * animation and animates any icon dialog out with type 1 at the start. At the end it schedules the
 * icon view for removal, resets the activity's state and reloads ads.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.zendetra.supers.booster.function.shuffle.view.ShuffleIconDialog;

class IconShowAnimationListener implements Animation.AnimationListener {
   /**
    * 所属的拖动监听器
    */
  final ShuffleLoadingActivity.DragTouchListener owner;
  /**
   * 动画结束后移除的图标view
   */
  final ImageView view;

  /**
   * 构造方法
   * @param owner 所属的拖动监听器
   * @param view 动画结束后移除的图标view
   */
  IconShowAnimationListener(ShuffleLoadingActivity.DragTouchListener owner, ImageView view) {
    this.owner = owner;
    this.view = view;

  }

  /**
   * 动画开始时，监听
   */
  @Override
  public void onAnimationStart(Animation anim) {
    /**
     * 动画进行时上锁，将locked标记为真，不允许其他操作
     */
    owner.locked = true;
    ShuffleIconDialog dialog = owner.activity.findIconDialog();
    if( dialog != null ) {
      // Type 1 only removes the dialog afterwards, unlike type 2, so the activity stays open for
      // the next round.
      owner.activity.animateDialogOut(1, dialog);
    }
  }

  /**
   * 动画重复时，监听
   */
  @Override
  public void onAnimationRepeat(Animation anim) {
  }

  /**
   * 动画结束时，监听
   */
  @Override
  public void onAnimationEnd(Animation anim) {
    /**
     * 动画完毕后解锁
     * 将locked标记假
     */
    owner.locked = false;
    /**
     * 移除图标view，重置状态并重新加载广告
     */
    owner.activity.removeLater(view);
    // locked is already cleared when resetState and then reloadAds run.
    owner.activity.resetState();
    owner.activity.reloadAds();
  }
}
