/*
 * Selects the manual notice mode: the notification switch setting is forced off and the activity
 * redraws its mode switches.
 */
package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class NoticeModelClickListener implements MenuModuleItemView.OnItemActionListener {
    final MenuNotificationSettingActivity activity;

    NoticeModelClickListener(final MenuNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The statistic is sent only when the switch was on, so repeat taps while already in
        // manual mode report nothing.
        if (activity.settings.isNotificationSwitch()) {
            StatisticsReporter.report("notice_model_cha", "2");
        }
        activity.settings.setNotificationSwitch(false);
        activity.updateModeSwitches();
    }
}
