/*
 * Starts the recommendation flow on the first AdInitEvent. It unregisters the listener's
 * readyListener, which is this object, before calling checkRecommend, so later events do not
 * restart the flow.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdInitEvent;

class RecommendReadyListener implements MainEventListener<AdInitEvent> {

	final NotificationBoxRecommendListener listener;

	RecommendReadyListener(NotificationBoxRecommendListener listener) {
		this.listener = listener;
	}

	@Override
	public void onEventMainThread(AdInitEvent event) {
		BCleanerApplication.getEventBus().unregister(
				listener.readyListener);

		listener.checkRecommend();
	}
}
