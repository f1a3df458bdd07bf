/*
 * Copies each home-screen event's flag into MessageConsultant. Only arriving at home clears the
 * current page and retries waiting messages, so leaving home causes no dispatch and just blocks
 * messages that need scene code "1".
 */
package com.zendetra.supers.booster.message;

import com.zendetra.supers.booster.event.BoolState;
import com.zendetra.supers.booster.eventbus.BackgroundEventListener;
import com.zendetra.supers.booster.util.log.Loger;

class HomeStateSubscriber implements BackgroundEventListener<BoolState> {
  final MessageConsultant consultant;

  HomeStateSubscriber(MessageConsultant consultant) {
    this.consultant = consultant;
  }

  @Override public void onEventBackgroundThread(BoolState event) {
    Loger.d("MsgConsultant", "onHomeStateChange event:" + event.getValue());
    consultant.atHome = event.getValue();
    if (consultant.atHome == true) {
      consultant.currentPage = "";
      consultant.dispatchWaiting();
    }
  }
}
