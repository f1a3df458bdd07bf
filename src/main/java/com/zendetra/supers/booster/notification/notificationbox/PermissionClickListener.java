/*
 * Click handler for the permission button. Once notification permission is granted, it turns the
 * feature on, swaps the guide stub for the switch layout and refreshes the icon. Otherwise it
 * opens the listener settings.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import android.view.View;

import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.log.Loger;

class PermissionClickListener implements View.OnClickListener {
    final NotificationBoxSettingsActivity activity;

    PermissionClickListener(NotificationBoxSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.checkNotificationPermission()) {
            activity.config.setEnabled(true);
            activity.guideStub.setVisibility(View.GONE);
            activity.switchLayout.setVisibility(View.VISIBLE);
            activity.refreshSwitchIcon();
        } else {
            Loger.d("NotificationBox", "goto NOTIFICATION_LISTENER_SETTINGS");
            activity.openListenerSettings();
        }
    }
}
