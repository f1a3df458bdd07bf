/*
 * Flips the memory-boost setting and mirrors the new value on the scan-boost row;
 * BoostLevelClickListener reads the same flag to decide whether the level picker may open.
 */
package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;

class NotificationSwitchListener implements MenuModuleItemView.OnItemActionListener {
    final MenuNotificationSettingActivity activity;

    NotificationSwitchListener(final MenuNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        final boolean newValue = !activity.settings.isMemoryBoostNeeded();
        activity.settings.setMemoryBoostNeeded(newValue);
        activity.scanBoostItem.setSwitch(newValue);
    }
}
