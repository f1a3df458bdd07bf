/*
 * Stores the colorMap value for the picked key as the junk notify size and shows the picked label,
 * such as "300 MB", on the size row.
 */
package com.zendetra.supers.booster.function.menu.activity;

class JunkSizeSelectListener implements RadioDialog.OnOptionSelectedListener {

    final JunkSizeClickListener parent;

    JunkSizeSelectListener(JunkSizeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected(int key, int index, String value) {
        parent.activity.settings.setJunkFilesNotifySize(MenuNotificationSettingActivity.colorMap.get(key));
        parent.activity.sizeCleanItem.getSwitchTextView().setText(value);
    }
}
