/*
 * Builds the home entry card for the app manager. It supplies its icon and two title strings to
 * FunctionEntrance and forwards entrance and tips clicks to the listener's animation-started and
 * animation-finished callbacks.
 */
package com.zendetra.supers.booster.home.view;

import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.home.HomeContext;

public class AppManagerCardView extends FunctionEntrance {
  public AppManagerCardView(HomeContext homeContext, View parent, EntranceListener listener) {
    super(homeContext, parent, listener);
  }

  @Override
  protected void onEntranceClick() {
    listener.onAnimationStarted();
  }

  @Override
  protected void onTipsClick() {
    listener.onAnimationFinished();
  }

  @Override
  protected int getEntranceIconRes() {
    return R.drawable.home_icon_app_manager_normal;
  }

  @Override
  protected int getEntranceTitleRes() {
    return R.string.main_button_manage;
  }

  @Override
  protected int getTipsTitleRes() {
    return R.string.app_manager_tab_system;
  }


}
