/*
 * Listens once for AdInitEvent: it unregisters itself from the application event bus, then asks
 * the DebugToolsActivity it holds to refresh its user labels.
 */
package com.zendetra.supers.booster.debug;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdInitEvent;

class ActivityReadySubscriber implements MainEventListener<AdInitEvent> {
	
	final DebugToolsActivity activity;

	ActivityReadySubscriber(DebugToolsActivity act) {
		activity = act;
	}

	@Override
	public void onEventMainThread(AdInitEvent event) {
		BCleanerApplication.getEventBus().unregister(this);
		activity.refreshViews();
	}
	
}
