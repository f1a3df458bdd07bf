/*
 * Receives the boost-result event on the main thread and closes the accessibility boost activity,
 * first sending the user back to the main screen when the event's enabled flag is true.
 */
package com.zendetra.supers.booster.notification.toggle;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.model.DisabledByDefaultFlag;

class BoostResultListener implements MainEventListener<DisabledByDefaultFlag> {

    final NotificationToggleAccessibilityBoostActivity activity;

    BoostResultListener(NotificationToggleAccessibilityBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventMainThread(DisabledByDefaultFlag data) {
        if (data.getEnabled()) {
            activity.returnToMain();
        }
        activity.finish();
    }
}
