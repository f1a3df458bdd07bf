/*
 * Forces the notification switch preference on and asks the notification settings screen to update
 * its mode switches.
 */
package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class ModelChangeListener implements MenuModuleItemView.OnItemActionListener {

    final MenuNotificationSettingActivity activity;

    ModelChangeListener(MenuNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
       // Reports "notice_model_cha" only when the preference was off, so tapping a mode that is
       // already on logs nothing.
       if (!activity.settings.isNotificationSwitch()) {
           StatisticsReporter.report("notice_model_cha", "1");
       }
        activity.settings.setNotificationSwitch(true);
        activity.updateModeSwitches();
    }

}
