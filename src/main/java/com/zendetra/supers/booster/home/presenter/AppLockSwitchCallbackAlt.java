package com.zendetra.supers.booster.home.presenter;

import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.function.applock.activity.AppLockPreActivity;
import com.zendetra.supers.booster.function.applock.callback.LockerCallbackAdapter;
import com.zendetra.supers.booster.function.applock.locker.LockerServiceManager;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

/**
 * Same handling as AppLockSwitchCallback, but it is bound to onLockStateChanged instead of
 * onSwitchChanged.
 */
class AppLockSwitchCallbackAlt extends LockerCallbackAdapter
{
  final FunctionEntryPresenter homePresenter;
  final Context context;
  final StatisticsBean statEvent;
  final HomeActivity activity;
  
  AppLockSwitchCallbackAlt(FunctionEntryPresenter homePresenter, Context context, StatisticsBean se, HomeActivity activity) {
    this.homePresenter = homePresenter;
    this.context = context;
    this.statEvent = se;
    this.activity = activity;
  }

  @Override
  public void onLockStateChanged(boolean result) {
    // True shows the lock screen for this app's own package and records "1". False starts AppLockPreActivity from
    // the activity and records "3".
    if (result) {
      LockerServiceManager.getInstance().showLockOverlay(this.context.getPackageName());
      this.statEvent.entrance = "1";
    } else {
      Intent intent = AppLockPreActivity.createIntent(this.activity);
      this.activity.startActivity(intent);
      this.statEvent.entrance = "3";
    }
    // Sent after either branch, so every verification gives exactly one report.
    StatisticsReporter.report(this.statEvent);
  }
}
