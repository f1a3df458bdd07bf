/*
 * Event-bus subscriber that sets RatePresenter's rateCount when RateManager allows that dialog
 * type. A trigger event sets 1, and a prompt event sets 2.
 */
package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.event.model.RateTriggerEvent;
import com.zendetra.supers.booster.function.rate.RateManager;
import com.zendetra.supers.booster.function.rate.event.RatePromptEvent;

class RateEventHandler {
  final RatePresenter presenter;

  RateEventHandler(RatePresenter presenter) {
    this.presenter = presenter;
  }

  public void onEventMainThread(RateTriggerEvent event) {
    if (RateManager.canShowRateDialog(1)) {
      this.presenter.rateCount = 1;
    }
  }

  public void onEventMainThread(RatePromptEvent event) {
    // only prompt after more than 200 MB
    if ((event.size > 209715200L) && (RateManager.canShowRateDialog(event.type))) {
      this.presenter.rateCount = 2;
    }
  }
}
