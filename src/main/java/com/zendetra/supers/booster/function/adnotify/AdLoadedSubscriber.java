/*
 * Waits on the bus for the ad SDK ready event on behalf of one AdNotifyManager, then starts that
 * manager.
 */
package com.zendetra.supers.booster.function.adnotify;

import com.zendetra.supers.booster.ad.event.AdsInitEvent;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;

class AdLoadedSubscriber implements MainEventListener<AdsInitEvent> {

    final AdNotifyManager manager;

    AdLoadedSubscriber(AdNotifyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEventMainThread(AdsInitEvent event) {
        // Unregistering first makes this one-shot, so a later AdsInitEvent cannot run start, and
        // its registrations, a second time.
        BCleanerApplication.getEventBus().unregister(this);
        manager.start();
    }
}
