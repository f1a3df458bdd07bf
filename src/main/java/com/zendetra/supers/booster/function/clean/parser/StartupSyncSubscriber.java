/*
 * Waits for the first AdInitEvent delivered asynchronously, then asks the owner for sync data and
 * initial data, in that order.
 */
package com.zendetra.supers.booster.function.clean.parser;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.eventbus.AsyncEventListener;

/**
 * Subscribes once to {@link AdInitEvent}, then starts the sync and
 * initial data requests.
 */
class StartupSyncSubscriber implements AsyncEventListener<AdInitEvent> {

    final CacheCleanerRegistry owner;

    StartupSyncSubscriber(CacheCleanerRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void onEventAsync(AdInitEvent event) {
        // Unregistering first makes this a one-shot handler, so later AdInitEvents do not repeat
        // the requests.
        BCleanerApplication.getEventBus().unregister(this);
        owner.requestSyncData();
        owner.requestInitialData();
    }
}
