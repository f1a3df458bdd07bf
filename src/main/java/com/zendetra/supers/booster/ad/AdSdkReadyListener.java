/*
 * One-shot subscriber that the scheduler registers while AdManager is not ready; on AdsInitEvent
 * it unregisters itself and preloads ads.
 */
package com.zendetra.supers.booster.ad;

import com.zendetra.supers.booster.ad.event.AdsInitEvent;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;

class AdSdkReadyListener implements MainEventListener<AdsInitEvent> {

    final GlobalAdUpdateScheduler scheduler;

    AdSdkReadyListener(GlobalAdUpdateScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onEventMainThread(AdsInitEvent event) {
        // Unregistering first keeps later AdsInitEvent posts from preloading again.
        BCleanerApplication.getEventBus().unregister(scheduler.readyListener);
        AdManager.getInstance().preloadAd();
    }
}
