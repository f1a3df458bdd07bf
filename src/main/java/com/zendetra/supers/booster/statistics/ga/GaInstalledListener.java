/*
 * One-shot listener for the first AdInitEvent. It unregisters itself from the application event
 * bus before anything else, so later events do not repeat the call, then asks GaTracker to
 * schedule its delayed install tracking.
 */
package com.zendetra.supers.booster.statistics.ga;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdInitEvent;

class GaInstalledListener implements MainEventListener<AdInitEvent>{

    final GaTracker gaTracker;
    GaInstalledListener(GaTracker gaTracker){
        this.gaTracker = gaTracker;
    }

    @Override
    public void onEventMainThread(AdInitEvent event) {
        BCleanerApplication.getEventBus().unregister(this);
        gaTracker.trackInstalledDelayed();
    }
}
