/*
 * Builds the home entry card for app lock on top of FunctionEntrance. The constructor styles the
 * tips area with a red first line, hidden second and third lines, an intruder icon and a visible
 * badge. The resource getters supply the icon and titles the base class shows, and both click
 * kinds are forwarded to the EntranceListener.
 */
package com.zendetra.supers.booster.home.view;

import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.home.HomeContext;

public class AppLockCardView extends FunctionEntrance {
  public AppLockCardView(HomeContext homeContext, View parent, EntranceListener listener) {
    super(homeContext, parent, listener);
    // 0xfffe6969 is an ARGB colour whose leading ff byte makes it fully opaque.
    tipsText1.setTextColor(0xfffe6969);
    tipsText2.setVisibility(View.INVISIBLE);
    tipsText3.setVisibility(View.INVISIBLE);
    setTipsDrawable(R.drawable.home_icon_intruder_normal);
    tipsNewFlag.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onEntranceClick() {
    listener.onRefreshRequested();
  }

  @Override
  protected void onTipsClick() {
    listener.onDismissed();
  }

  @Override
  protected int getEntranceIconRes() {
    return R.drawable.home_icon_applock_normal;
  }

  @Override
  protected int getEntranceTitleRes() {
    return R.string.finish_page_card_app_locker_name;
  }

  @Override
  protected int getTipsTitleRes() {
    return R.string.app_lock_setting_reveal_intruder;
  }

  public void playTipsAnimation() {
    root.showBack();
  }

  public void setIntruderCount(int count) {
    // String.valueOf prints the raw number, so a count of 0 shows "0" in the badge rather than
    // hiding it.
    tipsNewFlag.setText(String.valueOf(count));
    root.invalidate();
  }
}
