/*
 * Runs on the event bus's background thread when the foreground package changes. It records the
 * new package in the shared MessageConsultant and clears the current page whenever that package is
 * not this application. It then retries the waiting messages, so ones whose scene names that
 * package can be posted.
 */
package com.zendetra.supers.booster.message;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.PackageHolder;
import com.zendetra.supers.booster.eventbus.BackgroundEventListener;
import com.zendetra.supers.booster.util.log.Loger;

class FrontAppSubscriber implements BackgroundEventListener<PackageHolder> {
  final MessageConsultant consultant;

  FrontAppSubscriber(MessageConsultant consultant) {
    this.consultant = consultant;
  }

  @Override public void onEventBackgroundThread(PackageHolder event) {
    Loger.d("MsgConsultant", "onFrontAppChanged event:" + event.getPackageName());
    consultant.frontApp = event.getPackageName();
    // A page name only applies while this app is in front, so switching to another package makes
    // any page-based scene check fail until a new page event arrives.
    if (!consultant.frontApp.equals(BCleanerApplication.getAppContext().getPackageName())) {
      consultant.currentPage = "";
    }
    consultant.dispatchWaiting();
  }
}
