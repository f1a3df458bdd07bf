/*
 * Waits for the AdInitEvent that DeepCleanScheduler registers it for, then unregisters itself so
 * it fires only once and starts the scheduler's auto-scan countdown.
 */
package com.zendetra.supers.booster.function.clean.deep.common;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdInitEvent;

class ScanEventListener implements MainEventListener<AdInitEvent> {

    final DeepCleanScheduler scheduler;

    ScanEventListener(DeepCleanScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onEventMainThread(AdInitEvent event) {
        BCleanerApplication.getEventBus().unregister(scheduler.scanListener);
        scheduler.scheduleAutoScan();
    }
}
