/*
 * Clears the controller's boostRunning flag whenever an EntityListHolder event is delivered on the
 * main thread, so a later startBoost call can begin a new load.
 */
package com.zendetra.supers.booster.notification.toggle;

import com.zendetra.supers.booster.event.EntityListHolder;
import com.zendetra.supers.booster.eventbus.MainEventListener;

class BoostFinishEventSubscriber implements MainEventListener<EntityListHolder> {

    final ToggleBoostController controller;

    BoostFinishEventSubscriber(ToggleBoostController controller) {
        this.controller = controller;
    }

    @Override
    public void onEventMainThread(EntityListHolder event) {
        controller.boostRunning = false;
    }
}
