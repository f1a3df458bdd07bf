/*
 * Handles the animations of a ShuffleIconDialog, with type choosing the action. Type 0 spawns a
 * star balloon at start and, for users in the experiment, sends message 3 to uiHandler 3000 ms
 * after the end. Type 1 only schedules the dialog's removal at the end; type 2 also finishes the
 * activity.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.os.Message;
import android.view.animation.Animation;

import com.zendetra.supers.booster.function.shuffle.view.ShuffleIconDialog;
import com.zendetra.supers.booster.util.log.Loger;

class IconDialogAnimationListener implements Animation.AnimationListener {
  /**
   * 本activity
   */
  final ShuffleLoadingActivity activity;
  /**
   * 动画状态
   */
  final int type;
  /**
   * shuffle图标窗口
   */
  final ShuffleIconDialog dialog;

  /**
   * 构造方法
   * @param activity 本activity
   * @param type 图标窗口的动画状态
   * @param dialog shuffle图标窗口的实例
   */
  IconDialogAnimationListener(ShuffleLoadingActivity activity, int type, ShuffleIconDialog dialog) {
    this.activity = activity;
    this.type = type;
    this.dialog = dialog;
  }

  @Override
  public void onAnimationStart(Animation anim) {
    if( type == 0 ) {
      activity.spawnStarBalloon();
    }
  }

  @Override
  public void onAnimationRepeat(Animation anim) {
  }

  /**
   * 动画完成后，按动画状态移除图标窗口或结束activity
   */
  @Override
  public void onAnimationEnd(Animation anim) {
    if( type == 2 ) {
      activity.removeLater(dialog);
      activity.finish();
      Loger.i("tom", "here close shuffle ..............");
    } else if( type == 1 ) {
      activity.removeLater(dialog);
    } else if( type == 0 ) {
      // Message 3 makes LoadingHandler show the round entrance button if the activity is then
      // paused, not loading and not finishing.
      if (ShuffleUtils.isInExperiment()) {
          Message msgLoadAd = activity.uiHandler.obtainMessage();
          msgLoadAd.what = 3;
          activity.uiHandler.sendMessageDelayed(msgLoadAd, 3000);
      }
    }
  }
}
