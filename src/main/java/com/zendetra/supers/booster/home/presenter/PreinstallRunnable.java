/*
 * Delayed task from showPreinstall that starts the text-alpha pulse after the badge count
 * animation.
 */
package com.zendetra.supers.booster.home.presenter;

class PreinstallRunnable implements Runnable {
  final DailyLeadTipPresenter presenter;

  PreinstallRunnable(DailyLeadTipPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    this.presenter.startPulseAnimation();
  }
}
