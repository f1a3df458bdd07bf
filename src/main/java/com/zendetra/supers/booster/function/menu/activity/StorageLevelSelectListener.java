/*
 * Stores the textMap value for the picked key as the storage notify percentage and writes the
 * picked label, such as "80%", into the left clean row's text.
 */
package com.zendetra.supers.booster.function.menu.activity;

class StorageLevelSelectListener implements RadioDialog.OnOptionSelectedListener {

    final StorageLevelClickListener parent;

    StorageLevelSelectListener(StorageLevelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected(int key, int index, String value) {
        parent.activity.settings.setStorageNotifyPct(MenuNotificationSettingActivity.textMap.get(key));
        parent.activity.leftCleanItem.getSwitchTextView().setText(value);
    }
}
