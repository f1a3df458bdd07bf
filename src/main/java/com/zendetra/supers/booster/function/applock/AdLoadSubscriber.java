/*
 * Waits for the ads-initialised event, then unregisters itself so it runs once, and has the
 * manager register its date/time receiver and ad event subscriber.
 */
package com.zendetra.supers.booster.function.applock;

import com.zendetra.supers.booster.ad.event.AdsInitEvent;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;

class AdLoadSubscriber implements MainEventListener<AdsInitEvent> {
    final AppLockAdManager manager;

    AdLoadSubscriber(AppLockAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEventMainThread(AdsInitEvent event) {
        BCleanerApplication.getEventBus().unregister(this);
        this.manager.registerListeners();
    }
}
