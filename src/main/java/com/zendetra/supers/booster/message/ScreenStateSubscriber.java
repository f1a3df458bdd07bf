/*
 * Mirrors screen on/off events into MessageConsultant's screen flag and retries waiting messages
 * only when the screen turns on. A screen-off event just holds back messages needing env code "1"
 * until the next on event.
 */
package com.zendetra.supers.booster.message;

import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.eventbus.BackgroundEventListener;
import com.zendetra.supers.booster.util.log.Loger;

class ScreenStateSubscriber implements BackgroundEventListener<SwitchState> {
    final MessageConsultant consultant;

    ScreenStateSubscriber(MessageConsultant consultant) {
        this.consultant = consultant;
    }

  @Override public void onEventBackgroundThread(SwitchState event) {
    Loger.d("MsgConsultant", "ScreenOnOrOff event:" + event.isEnabled());
    consultant.screenOn = event.isEnabled();
    if (consultant.screenOn == true) {
      consultant.dispatchWaiting();
    }
  }
}
