/*
 * Flips the CPU notice preference and sets the CPU boost row's switch to the new value, which is
 * computed once so both agree.
 */
package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;

class PrimaryToggleListener implements MenuModuleItemView.OnItemActionListener {

    final MenuNotificationSettingActivity activity;

    PrimaryToggleListener(MenuNotificationSettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAction() {
        boolean isEnable = !activity.settings.isCpuNotice();
        activity.settings.setCpuNotice(isEnable);
        activity.cpuBoostItem.setSwitch(isEnable);
    }
}
