/*
 * Opens the boost-level picker when the row is clicked. It acts only while memory boost is
 * enabled. It lists the entries of the activity's iconMap, preselects the entry whose value equals
 * the stored notify percentage, and hands the choice to BoostLevelSelectListener.
 */
package com.zendetra.supers.booster.function.menu.activity;

import android.view.View;

import com.zendetra.supers.booster.R;

class BoostLevelClickListener implements View.OnClickListener {
    final MenuNotificationSettingActivity activity;

    BoostLevelClickListener(final MenuNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View clickedView) {
        // With memory boost off the row does nothing, so the level can change only while the
        // feature is on.
        if (!activity.settings.isMemoryBoostNeeded()) {
            return;
        }
        final int percentage = activity.settings.getMemoryNotifyPct();
        RadioDialog dialog = new RadioDialog(activity, true);
        dialog.setTitleText(activity.getString(R.string.notification_setting_boost_level));
        dialog.addOptions(MenuNotificationSettingActivity.iconMap, "%");
        final int iconResIndex = MenuNotificationSettingActivity.iconMap.indexOfValue(percentage);
        dialog.setSelectedKey(MenuNotificationSettingActivity.iconMap.keyAt(iconResIndex));
        dialog.setOnSelectListener(new BoostLevelSelectListener(this));
        dialog.show();
    }
}
