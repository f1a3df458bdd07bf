/*
 * Event-bus subscriber that retries HomeEntryPresenter's one-time new-user report when an
 * AgreementAcceptedEvent arrives.
 */
package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.event.AgreementAcceptedEvent;

class EntryEventHandler {
  final HomeEntryPresenter presenter;

  EntryEventHandler(HomeEntryPresenter presenter) {
    this.presenter = presenter;
  }

  public void onEventMainThread(AgreementAcceptedEvent event) {
    this.presenter.reportNewUserOnce();
  }
}
