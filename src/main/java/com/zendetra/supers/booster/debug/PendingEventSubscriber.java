/*
 * Holds one analytics event that was logged before AppComponents was initialized. On AdInitEvent
 * it unregisters itself and passes the event to recordEvent, which still applies the privacy
 * check.
 */
package com.zendetra.supers.booster.debug;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdInitEvent;

import java.util.Map;

class PendingEventSubscriber implements MainEventListener<AdInitEvent> {
	
	final AnalyticsLogger outer;
	final String eventName;
	final Map params;

	PendingEventSubscriber(AnalyticsLogger out, String event, Map params) {
		this.outer = out;
		this.eventName = event;
		this.params = params;
	}

	@Override
	public void onEventMainThread(AdInitEvent event) {
		BCleanerApplication.getEventBus().unregister(this);
		outer.recordEvent(eventName, params);
	}
	
}
