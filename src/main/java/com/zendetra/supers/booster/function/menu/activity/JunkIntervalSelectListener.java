package com.zendetra.supers.booster.function.menu.activity;

/**
 * Takes the interval dialog's choice, stores the sizeMap value for the picked key as the notify
 * interval, and puts the option's label, unit included, on the days row.
 */
class JunkIntervalSelectListener implements RadioDialog.OnOptionSelectedListener {

    final JunkIntervalClickListener parent;

    JunkIntervalSelectListener(JunkIntervalClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected(int key, int index, String value) {
        parent.activity.settings.setJunkFilesNotifyInterval(MenuNotificationSettingActivity.sizeMap.get(key));
        parent.activity.daysCleanItem.getSwitchTextView().setText(value);
    }
}
