/*
 * Title-bar back listener that closes the settings activity it was built with by calling finish on
 * each back press.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import com.zendetra.supers.booster.common.ui.CommonTitle;

 class BackClickListener implements CommonTitle.TitleBackListener {

    final NotificationBoxSettingsActivity activity;

    BackClickListener(NotificationBoxSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
