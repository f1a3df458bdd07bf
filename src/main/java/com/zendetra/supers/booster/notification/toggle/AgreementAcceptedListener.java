/*
 * Relays each main-thread AgreementAcceptedEvent to ToggleController.shouldShowNotice, so
 * accepting the agreement can trigger the guide notice; the boolean result is discarded here.
 */
package com.zendetra.supers.booster.notification.toggle;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AgreementAcceptedEvent;

class AgreementAcceptedListener implements MainEventListener<AgreementAcceptedEvent> {


    final ToggleController controller;

    AgreementAcceptedListener(ToggleController controller) {
        this.controller = controller;
    }

    @Override
    public void onEventMainThread(AgreementAcceptedEvent event) {
        controller.shouldShowNotice();
    }
}
