/*
 * Resets the controller's boostRunning flag when an EntityListWrapper event arrives on the main
 * thread, letting startBoost accept the next request.
 */
package com.zendetra.supers.booster.notification.toggle;

import com.zendetra.supers.booster.event.EntityListWrapper;
import com.zendetra.supers.booster.eventbus.MainEventListener;

class BoostStopEventSubscriber implements MainEventListener<EntityListWrapper> {

    final ToggleBoostController controller;

    BoostStopEventSubscriber(ToggleBoostController controller) {
        this.controller = controller;
    }

    @Override
    public void onEventMainThread(EntityListWrapper event) {
        controller.boostRunning = false;
    }
}
