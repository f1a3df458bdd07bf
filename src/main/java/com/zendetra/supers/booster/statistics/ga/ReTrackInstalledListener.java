/*
 * One-shot listener that GaTracker.reTrack registers when components are not yet initialized. It
 * unregisters itself first, so only the first AdInitEvent counts, then clears the sent flag and
 * tracks the install at once, without the 30-second delay.
 */
package com.zendetra.supers.booster.statistics.ga;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdInitEvent;

class ReTrackInstalledListener implements MainEventListener<AdInitEvent> {

    final GaTracker tracker;
    ReTrackInstalledListener(GaTracker tracker){
        this.tracker = tracker;
    }

    @Override
    public void onEventMainThread(AdInitEvent event) {
        BCleanerApplication.getEventBus().unregister(this);
        tracker.reTrackInstalled();
    }
}
