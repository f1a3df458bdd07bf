/*
 * Task posted one second after a secondary action on the tip card. When it runs, it posts a new
 * PromotionTimeoutEvent to the application event bus.
 */
package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.model.PromotionTimeoutEvent;

class PromotionTimeoutRunnable implements Runnable {
  final DailyLeadTipPresenter presenter;

  PromotionTimeoutRunnable(DailyLeadTipPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    BCleanerApplication.postEvent(new PromotionTimeoutEvent());
  }
}
