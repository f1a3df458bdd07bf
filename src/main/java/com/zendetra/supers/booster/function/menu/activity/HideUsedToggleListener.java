/*
 * Row action that flips the stored notification toggle setting each time it fires; it changes only
 * the setting and leaves the row's drawn switch as it was.
 */
package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;

class HideUsedToggleListener implements MenuModuleItemView.OnItemActionListener {
    final MenuSettingV2Activity activity;

    HideUsedToggleListener(final MenuSettingV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.settings.setNotificationToggle(!activity.settings.isNotificationToggle());
    }
}
