/*
 * Flips the storage-run-out notification preference and shows the result on the notification
 * screen's over-clean row switch.
 */
package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;

class CleanToggleListener implements MenuModuleItemView.OnItemActionListener {

    final MenuNotificationSettingActivity activity;

    CleanToggleListener(MenuNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // StorageLevelClickListener checks this same flag, so turning it off also makes the
        // storage level row ignore taps.
        boolean isEnable = !activity.settings.isStorageRunOut();
        activity.settings.setStorageRunOut(isEnable);
        activity.overCleanItem.setSwitch(isEnable);
    }
}
