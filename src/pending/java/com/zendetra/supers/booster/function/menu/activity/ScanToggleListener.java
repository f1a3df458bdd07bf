package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;

class ScanToggleListener implements MenuModuleItemView.OnItemActionListener {

    final MenuNotificationSettingActivity activity;

    ScanToggleListener(MenuNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // Flips the stored flag, then reads it back so the switch shows what was actually saved.
        activity.settings.setBootBoostNotificationEnabled(!activity.settings.isBootBoostNotificationEnabled());
        activity.bootBoostItem.setSwitch(activity.settings.isBootBoostNotificationEnabled());
    }
}
