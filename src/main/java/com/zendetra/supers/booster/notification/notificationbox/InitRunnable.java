/*
 * Builds a FloatWindowBox from the application context rather than the activity, stores it in the
 * activity's static floatWindow field and shows it, so the window stays reachable after this
 * runnable returns.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.notification.notificationbox.loader.FloatWindowBox;

class InitRunnable implements Runnable {
    final NotificationBoxSettingsActivity activity;

    InitRunnable(NotificationBoxSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NotificationBoxSettingsActivity.floatWindow = FloatWindowBox.create(BCleanerApplication.getAppContext());
        NotificationBoxSettingsActivity.floatWindow.show();
    }
}
