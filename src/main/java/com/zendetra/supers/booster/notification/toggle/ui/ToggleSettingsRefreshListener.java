/*
 * Main-thread subscriber for AdInitEvent. It unregisters itself on the first event, then calls
 * initStateView on the settings activity. Because of this, initStateView runs once for each time
 * the listener is registered.
 */
package com.zendetra.supers.booster.notification.toggle.ui;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdInitEvent;

class ToggleSettingsRefreshListener implements MainEventListener<AdInitEvent> {
    final NotificationToggleSettingsActivity activity;

    ToggleSettingsRefreshListener(NotificationToggleSettingsActivity notificationToggleSettingsActivity) {
        this.activity = notificationToggleSettingsActivity;
    }

    @Override
    public void onEventMainThread(AdInitEvent adInitEvent) {
        BCleanerApplication.getEventBus().unregister(this);
        this.activity.initStateView();
    }
}
