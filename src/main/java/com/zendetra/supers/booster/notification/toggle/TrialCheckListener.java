/*
 * Relays each main-thread TrialCheck event to ToggleController.shouldShowNotice so the guide
 * notice is checked again; the returned boolean is discarded.
 */
package com.zendetra.supers.booster.notification.toggle;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.TrialCheck;

class TrialCheckListener implements MainEventListener<TrialCheck> {


    final ToggleController controller;

    TrialCheckListener(ToggleController controller) {
        this.controller = controller;
    }

    @Override
    public void onEventMainThread(TrialCheck event) {
        controller.shouldShowNotice();
    }
}
