/*
 * While storage-run-out notifications are on, a tap opens a radio dialog of textMap values with a
 * "%" suffix. The dialog preselects the stored notify percentage and passes the choice to
 * StorageLevelSelectListener; when the notifications are off, the tap does nothing.
 */
package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;

class StorageLevelClickListener implements MenuModuleItemView.OnItemActionListener {

    final MenuNotificationSettingActivity activity;

    StorageLevelClickListener(MenuNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        if (activity.settings.isStorageRunOut()) {
            int presetLevel = activity.settings.getStorageNotifyPct();
            RadioDialog cpuDialog = new RadioDialog(activity, true);
            cpuDialog.setTitleText(activity.getString(R.string.notification_setting_storage_level));
            cpuDialog.addOptions(MenuNotificationSettingActivity.textMap, "%");
            // indexOfValue followed by keyAt turns the stored percentage into its option key; in a
            // map laid out like StorageLevelArray, a stored 80 gives index 2 and key 3.
            int index = MenuNotificationSettingActivity.textMap.indexOfValue(presetLevel);
            cpuDialog.setSelectedKey(MenuNotificationSettingActivity.textMap.keyAt(index));
            cpuDialog.setOnSelectListener(new StorageLevelSelectListener(this));
            cpuDialog.show();
        }
    }
}
