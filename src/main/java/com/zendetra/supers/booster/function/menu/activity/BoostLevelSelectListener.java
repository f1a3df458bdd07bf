/*
 * Applies a picked boost level: the chosen key is mapped through iconMap to a percentage, stored
 * in settings, and the option's label is shown on the boost row's switch text.
 */
package com.zendetra.supers.booster.function.menu.activity;

class BoostLevelSelectListener implements RadioDialog.OnOptionSelectedListener {
    final BoostLevelClickListener owner;

    BoostLevelSelectListener(final BoostLevelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int styleId, int styleResId, String styleName) {
        owner.activity.settings.setMemoryNotifyPct(MenuNotificationSettingActivity.iconMap.get(styleId));
        owner.activity.overBoostItem.getSwitchTextView().setText(styleName);
    }
}
