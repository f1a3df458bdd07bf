/*
 * Waits for a true BoolState event, then runs scheduleOrShow once and unregisters itself; false
 * events are ignored and leave it subscribed.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.BoolState;

class RecommendPermissionListener implements MainEventListener<BoolState> {

	final NotificationBoxRecommendListener listener;

	RecommendPermissionListener(NotificationBoxRecommendListener listener) {
		this.listener = listener;
	}

	@Override
	public void onEventMainThread(BoolState event) {
		if (event.getValue()) {
			listener.scheduleOrShow();
			listener.eventBus.unregister(this);
		}
	}
}
