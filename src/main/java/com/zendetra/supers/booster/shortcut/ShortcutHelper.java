package com.zendetra.supers.booster.shortcut;

import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.R;

/**
 * Puts the power boost shortcut on the launcher; a tap on it boosts through accessibility.
 */
public class ShortcutHelper {

    public static void createShortcut(Context context) {
        Intent intent = new Intent(context, ShortcutPowerBoostActivity.class);
        ShortcutPowerBoostActivity.putLaunchSource(intent, ShortcutPowerBoostActivity.LaunchSource.SHORTCUT);
        ShortcutUtils.install(context, "power_boost", intent, R.string.power_boost_shortcut_name,
                R.drawable.shortcut_icon_power_boost);
    }
}
