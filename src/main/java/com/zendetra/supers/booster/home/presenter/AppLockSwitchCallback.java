/*
 * Handles a locker switch callback for the home screen by either showing the lock overlay for this
 * app's own package or opening AppLockPreActivity from the home activity. It then stamps an
 * entrance code on the statistics event it was given and reports it.
 */
package com.zendetra.supers.booster.home.presenter;

import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.function.applock.activity.AppLockPreActivity;
import com.zendetra.supers.booster.function.applock.callback.LockerCallbackAdapter;
import com.zendetra.supers.booster.function.applock.locker.LockerServiceManager;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

class AppLockSwitchCallback extends LockerCallbackAdapter
{
  final FunctionEntryPresenter homePresenter;
  final Context context;
  final StatisticsBean statEvent;
  final HomeActivity activity;
  
  AppLockSwitchCallback(FunctionEntryPresenter homePresenter, Context context, StatisticsBean se, HomeActivity activity) {
    this.homePresenter = homePresenter;
    this.context = context;
    this.statEvent = se;
    this.activity = activity;
  }

  @Override
  public void onSwitchChanged(boolean result) {
    // True shows the lock screen for this app's own package and records "1". False opens AppLockPreActivity and
    // records "3".
    if (result) {
      // Uses the context's package name, not the activity's, so the overlay always targets this
      // app itself.
      LockerServiceManager.getInstance().showLockOverlay(this.context.getPackageName());
      this.statEvent.entrance = "1";
    } else {
      Intent intent = AppLockPreActivity.createIntent(this.activity);
      this.activity.startActivity(intent);
      this.statEvent.entrance = "3";
    }
    // Runs after both branches, so every callback mutates and re-reports the same event object
    // passed in at construction.
    StatisticsReporter.report(this.statEvent);
  }
}
