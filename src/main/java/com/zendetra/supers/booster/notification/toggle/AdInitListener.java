/*
 * Forwards each main-thread AdInitEvent to the owning ToggleController, which then reruns
 * shouldShowNotice and may post its guide notice.
 */
package com.zendetra.supers.booster.notification.toggle;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdInitEvent;

class AdInitListener implements MainEventListener<AdInitEvent> {


    final ToggleController controller;

    AdInitListener(ToggleController controller) {
        this.controller = controller;
    }

    @Override
    public void onEventMainThread(AdInitEvent event) {
        controller.shouldShowNotice();
    }
}
