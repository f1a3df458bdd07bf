/*
 * Waits for the first AdInitEvent, then unregisters itself from the event bus and registers the
 * notifier's clean-event listener, so that registration happens once, after that event.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdInitEvent;

class OwnerScanListener implements MainEventListener<AdInitEvent> {

    final FacebookDeepCleanNotifier owner;

    OwnerScanListener(FacebookDeepCleanNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onEventMainThread(AdInitEvent event) {
        BCleanerApplication.getEventBus().unregister(owner.appEventListener);
        owner.registerCleanListener();
    }
}
