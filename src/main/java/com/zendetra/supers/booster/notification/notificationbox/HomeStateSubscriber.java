/*
 * An event-bus subscriber that, when a BoolState with a true value arrives on a background thread,
 * stops the activity's grant check and drops its grant listener.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.BackgroundEventListener;
import com.zendetra.supers.booster.event.BoolState;
import com.zendetra.supers.booster.util.log.Loger;

class HomeStateSubscriber implements BackgroundEventListener<BoolState> {
    final NotificationBoxSettingsActivity activity;

    HomeStateSubscriber(NotificationBoxSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventBackgroundThread(BoolState event) {
        Loger.d("NotificationBox", "onHomeStateChange event:" + event.getValue());
        if (event.getValue()) {
            activity.stopGrantCheck();
            // The null check and reset let repeated true events pass without unregistering the
            // same listener twice.
            if (activity.grantListener != null) {
                BCleanerApplication.getEventBus().unregister(activity.grantListener);
                activity.grantListener = null;
            }
        }
    }
}
