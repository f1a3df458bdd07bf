/*
 * Forwards ad click events from the bus to an AdShowDelegate, which reports a button click only
 * when the event's index equals the index of the ad it currently shows.
 */
package com.zendetra.supers.booster.function.adnotify;

import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.eventbus.MainEventListener;

class AdDownloadStateListener implements MainEventListener<AdClickEvent> {


    final AdShowDelegate delegate;

    AdDownloadStateListener(AdShowDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onEventMainThread(AdClickEvent event) {
        if (null != delegate.ad && delegate.ad.getIndex() == event.getIndex()) {
            delegate.reportButtonClick();
        }
    }
}
