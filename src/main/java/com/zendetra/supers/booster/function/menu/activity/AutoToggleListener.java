/*
 * Flips the deep-cache promotion preference and shows the new value on the notification screen's
 * WhatsApp clean row switch.
 */
package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;

class AutoToggleListener implements MenuModuleItemView.OnItemActionListener {

    final MenuNotificationSettingActivity activity;

    AutoToggleListener(MenuNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The new value is computed once and reused, so the stored setting and the switch can't
        // disagree.
        boolean isEnable = !activity.settings.isDeepCachePromote();
        activity.settings.setDeepCachePromote(isEnable);
        activity.whatsappCleanItem.setSwitch(isEnable);
    }
}
