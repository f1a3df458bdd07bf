/*
 * Event-bus subscriber for DailyLeadTipPresenter, registered for the presenter's lifetime.
 * AdInitEvent reruns the auto-start check, and FunctionStatus re-evaluates the boost drawer.
 * CleanEvent resets the popup manager's manual progress to zero. CountHolder shows the clean
 * drawer, animating to the event's count.
 */
package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.event.CleanEvent;
import com.zendetra.supers.booster.event.CountHolder;
import com.zendetra.supers.booster.event.FunctionStatus;
import com.zendetra.supers.booster.function.BoostPopupManager;

class PromotionEventHandler {
  final DailyLeadTipPresenter presenter;

  PromotionEventHandler(DailyLeadTipPresenter presenter) {
    this.presenter = presenter;
  }

  public void onEventMainThread(AdInitEvent event) {
    this.presenter.checkRabEnabled();
  }

  public void onEventMainThread(FunctionStatus event) {
    this.presenter.showSelfPromotion();
  }

  public void onEventMainThread(CleanEvent event) {
    BoostPopupManager.getInstance().setManualProgress(0);
  }

  public void onEventMainThread(CountHolder event) {
    this.presenter.showPreinstall(true, event.getCount());
  }
}
