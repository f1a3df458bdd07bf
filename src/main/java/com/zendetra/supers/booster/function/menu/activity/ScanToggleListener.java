/*
 * Flips the boot-up notice preference and sets the boot boost row's switch from the value read
 * back after the write.
 */
package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;

class ScanToggleListener implements MenuModuleItemView.OnItemActionListener {

    final MenuNotificationSettingActivity activity;

    ScanToggleListener(MenuNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.settings.setBootUpNotice(!activity.settings.isBootUpNotice());
        activity.bootBoostItem.setSwitch(activity.settings.isBootUpNotice());
    }
}
