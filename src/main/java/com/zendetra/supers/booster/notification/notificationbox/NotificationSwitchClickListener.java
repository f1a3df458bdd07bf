/*
 * Click handler for the activity's main switch. With notification permission it toggles the stored
 * enabled flag, refreshes the icon, broadcasts the new state and reports the click. Without
 * permission it leaves the flag unchanged and opens the listener settings.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.notification.notificationbox.event.EnabledFlag;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;

class NotificationSwitchClickListener implements View.OnClickListener {
    final NotificationBoxSettingsActivity activity;

    NotificationSwitchClickListener(NotificationBoxSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.checkNotificationPermission()) {
            activity.config.setEnabled(!activity.config.isEnabled());
            activity.refreshSwitchIcon();
            // The posted EnabledFlag and the statistics entrance both read the flag after the
            // toggle, so turning the switch on reports entrance "1" and turning it off reports
            // "2".
            BCleanerApplication.getEventBus().post(new EnabledFlag(activity.config.isEnabled()));
            StatisticsBean record = StatisticsBean.create();
            record.operationId = "notify_switch_cli";
            String entrance;
            if (activity.config.isEnabled()){
                entrance = "1";
            }else {
                entrance = "2";
            }
            record.entrance = entrance;
            StatisticsReporter.report(record);
        } else {
            activity.openListenerSettings();
        }
    }
}
