package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;

/**
 * Works like the interval picker but for the junk notify size. It acts only while junk cleaning is
 * on, lists the colorMap options with an " MB" suffix, and passes the selection to
 * JunkSizeSelectListener.
 */
class JunkSizeClickListener implements MenuModuleItemView.OnItemActionListener {

    final MenuNotificationSettingActivity activity;

    JunkSizeClickListener(MenuNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        if (activity.settings.isJunkCleaning()) {
            int presetLevel = activity.settings.getJunkFilesNotifySize();
            RadioDialog batteryDialog = new RadioDialog(activity, true);
            batteryDialog.setTitle(R.string.menu_junk_file_size);
            batteryDialog.addOptions(MenuNotificationSettingActivity.colorMap, " MB");
            // Maps the stored size back to its key so the dialog marks it as checked; in a map
            // laid out like JunkSizeArray, a stored 300 gives index 1 and key 2.
            int index = MenuNotificationSettingActivity.colorMap.indexOfValue(presetLevel);
            batteryDialog.setSelectedKey(MenuNotificationSettingActivity.colorMap.keyAt(index));
            batteryDialog.setOnSelectListener(new JunkSizeSelectListener(this));
            batteryDialog.show();
        }
    }
}
