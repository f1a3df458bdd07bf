/*
 * Flips the junk-cleaning notification preference, updates the clean-scan row switch and reports
 * the change.
 */
package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class FileScanToggleListener implements MenuModuleItemView.OnItemActionListener {

    final MenuNotificationSettingActivity activity;

    FileScanToggleListener(MenuNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        boolean isEnable = !activity.settings.isJunkCleaning();
        activity.settings.setJunkCleaning(isEnable);
        activity.cleanScanItem.setSwitch(isEnable);
        // Reports "1" when the option was just turned on and "2" when it was turned off; the junk
        // size and interval dialogs open only while it is on.
        StatisticsReporter.report("notice_file_scan_cli", (isEnable ? "1" : "2"));
    }
}
