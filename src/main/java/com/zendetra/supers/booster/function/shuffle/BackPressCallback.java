/*
 * Forwards every dismissal of the header image dialog to the stored activity's onBackPressed; the
 * userWantsDismiss flag is ignored, so both kinds of dismissal take the same back path.
 */
package com.zendetra.supers.booster.function.shuffle;

import com.zendetra.supers.booster.common.ui.dialog.HeaderImageDialog;

class BackPressCallback implements HeaderImageDialog.HeaderDismissListener {
  /**
   * 需要保存的activity
   */
  final ShuffleLoadingActivity activity;

  /**
   * 构造方法
   * @param activity 需要保存的activity
   */
  BackPressCallback(ShuffleLoadingActivity activity) {
    this.activity = activity;
  }

  /**
   * 结束
   */
  @Override
  public void onDismissed(boolean userWantsDismiss) {
    activity.onBackPressed();
  }
}
