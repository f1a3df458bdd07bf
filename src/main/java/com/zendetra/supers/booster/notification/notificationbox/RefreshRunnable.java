/*
 * Restarts the settings activity's guide animation by calling playGuideAnimation whenever it runs.
 */
package com.zendetra.supers.booster.notification.notificationbox;

class RefreshRunnable implements Runnable {
    final NotificationBoxSettingsActivity activity;

    RefreshRunnable(NotificationBoxSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playGuideAnimation();
    }
}
