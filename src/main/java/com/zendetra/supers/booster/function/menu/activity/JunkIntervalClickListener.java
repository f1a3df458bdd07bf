package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;

/**
 * On a tap, and only while junk-cleaning notifications are on, shows a radio dialog listing the
 * shared sizeMap values followed by the localized word for days. It preselects the entry that
 * matches the stored interval and passes the user's choice to JunkIntervalSelectListener.
 */
class JunkIntervalClickListener implements MenuModuleItemView.OnItemActionListener {

    final MenuNotificationSettingActivity activity;

    JunkIntervalClickListener(MenuNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        if (activity.settings.isJunkCleaning()) {
            int presetLevel = activity.settings.getJunkFilesNotifyInterval();
            RadioDialog batteryDialog = new RadioDialog(activity, true);
            batteryDialog.setTitle(R.string.menu_junk_file_interval);
            batteryDialog.addOptions(MenuNotificationSettingActivity.sizeMap, " " + activity.getString(R.string.common_days));
            // The stored interval is a value, so indexOfValue finds its slot and keyAt turns that
            // slot into the key the dialog selects by; if sizeMap held the IntervalDaysArray
            // values, a stored 7 would give index 2 and key 3.
            int index = MenuNotificationSettingActivity.sizeMap.indexOfValue(presetLevel);
            batteryDialog.setSelectedKey(MenuNotificationSettingActivity.sizeMap.keyAt(index));
            batteryDialog.setOnSelectListener(new JunkIntervalSelectListener(this));
            batteryDialog.show();
        }
    }
}
