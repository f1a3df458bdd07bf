/*
 * Replays analytics events that AnalyticsLogger held back before privacy agreement, once
 * AgreementAcceptedEvent arrives. It stays registered, so each later such event flushes whatever
 * has collected by then.
 */
package com.zendetra.supers.booster.debug;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AgreementAcceptedEvent;

import java.util.ArrayList;
import java.util.List;

class FlushSubscriber implements MainEventListener<AgreementAcceptedEvent> {
	
	final AnalyticsLogger outer;

	FlushSubscriber(AnalyticsLogger out) {
		this.outer = out;
	}

	@Override
	public void onEventMainThread(AgreementAcceptedEvent event) {
		// Copying and clearing before the loop means an event that log puts back into
		// pendingEvents is neither iterated over nor lost.
		List<AnalyticsLogger.PendingEvent> pendingEvents = new ArrayList<>(outer.pendingEvents);
		outer.pendingEvents.clear();
		for (AnalyticsLogger.PendingEvent pending : pendingEvents) {
			pending.dispatch();
		}
	}
	
}
