/*
 * Toggles the charge preference when the switch on the settings screen's charge row is used.
 */
package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;

class ChargeSwitchListener implements MenuModuleItemView.OnItemActionListener {

    final MenuSettingV2Activity activity;

    ChargeSwitchListener(MenuSettingV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.settings.setCharge(!activity.settings.isCharge());
        // The switch reads the value back after writing it, so it shows what the preferences now
        // hold.
        activity.chargeItem.setSwitch(activity.settings.isCharge());
    }
}
