package com.zendetra.supers.booster.shortcut;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.home.HomeActivity;

/**
 * Puts the app's shortcuts on the launcher: the app icon and the one-tap boost.
 */
public class ShortcutUtils {

    public static void createAppShortcut(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        install(context, "app_icon", intent, R.string.app_name, R.drawable.ic_launcher);
    }

    /**
     * The one-tap boost: a tap plays the boost animation over the launcher.
     */
    public static void createBoostShortcut(Context context) {
        Intent intent = new Intent(context, ShortcutBoostAniActivity.class);
        install(context, "boost", intent, R.string.shortcut_boost, R.drawable.shortcut_boost_icon);
    }

    /**
     * Asks the launcher to add a shortcut that starts target: through ShortcutManager since
     * Android 8, where the old broadcast is ignored, and through the broadcast before.
     */
    static void install(Context context, String id, Intent target, int nameRes, int iconRes) {
        target.setAction(Intent.ACTION_MAIN);
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 26) {
            requestPinShortcut(context, id, target, nameRes, iconRes);
            return;
        }
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameRes));
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, iconRes));
        // Placing the shortcut again must not add a second icon.
        install.putExtra("duplicate", false);
        context.sendBroadcast(install);
    }

    @TargetApi(26)
    private static void requestPinShortcut(Context context, String id, Intent target, int nameRes, int iconRes) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            return;
        }
        ShortcutInfo info = new ShortcutInfo.Builder(context, id)
                .setShortLabel(context.getString(nameRes))
                .setIcon(Icon.createWithResource(context, iconRes))
                .setIntent(target)
                .build();
        manager.requestPinShortcut(info, null);
    }
}
