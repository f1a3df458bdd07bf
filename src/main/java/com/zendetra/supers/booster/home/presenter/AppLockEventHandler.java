/*
 * Event-bus subscriber that sets the presenter's lock flag and app-lock badge from the current
 * new-photo count when the set of new photos changes. It then unregisters itself.
 */
package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.event.NewPhotosChangedEvent;
import com.zendetra.supers.booster.function.applock.locker.AntiPeepPhotoManager;

class AppLockEventHandler {
  final FunctionEntryPresenter presenter;

  AppLockEventHandler(FunctionEntryPresenter presenter) {
    this.presenter = presenter;
  }

  public void onEventMainThread(NewPhotosChangedEvent event) {
    int count = AntiPeepPhotoManager.getInstance(this.presenter.getContext()).getNewPhotos().size();

    // Any count above zero enables the entry and reports the invite. A count of zero disables it
    // and sends no report.
    this.presenter.lockEnabled = (count > 0);
    this.presenter.view.setAppLockState(this.presenter.lockEnabled, count);
    if (this.presenter.lockEnabled) {
      this.presenter.reportLockInvite();
    }
    // one-shot listener
    BCleanerApplication.getEventBus().unregister(this);
  }
}
