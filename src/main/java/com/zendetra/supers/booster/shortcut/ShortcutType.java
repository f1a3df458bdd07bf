/*
 * Lists the four shortcut kinds offered in settings, each pairing an icon drawable id with a name
 * string id, plus a mutable checked flag.
 */
package com.zendetra.supers.booster.shortcut;

import com.zendetra.supers.booster.R;

/**
 * Shortcut category
 */
public enum ShortcutType {
    APP_ICON(R.drawable.ic_launcher, R.string.app_name), BOOST(R.drawable.shortcut_boost_icon,
            R.string.shortcut_boost), POWER_BOOST(R.drawable.shortcut_icon_power_boost,
            R.string.power_boost_shortcut_name),GAME_BOOST(R.drawable.game_boost_guide_icon,R.string.game_boost_box_shortcut_name);

    public int getIconRes() {
        return iconRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    private int iconRes;
    private int nameRes;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Mutable state on an enum constant: one flag per type for the whole process, shared by every
     * user of that constant; it starts false.
     */
    private boolean checked;

    ShortcutType(int iconRes, int nameRes) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
    }

}
