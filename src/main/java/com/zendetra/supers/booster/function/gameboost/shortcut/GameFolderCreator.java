package com.zendetra.supers.booster.function.gameboost.shortcut;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.gameboost.activity.GameAnimBoxFragmentActivity;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

import java.util.Collections;
import java.util.List;

/**
 * The game box folder on the launcher: one shortcut, drawn from the games' icons, that opens the
 * animation box.
 */
public class GameFolderCreator {
    static final String SHORTCUT_ID = "game_box_folder";
    private final Context context;

    public GameFolderCreator(Context context) {
        this.context = context;
    }

    private Intent createTarget() {
        Intent target = new Intent(context, GameAnimBoxFragmentActivity.class);
        target.setAction(Intent.ACTION_MAIN);
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return target;
    }

    /**
     * Asks the launcher to add the folder: through ShortcutManager since Android 8, where the old
     * broadcast is ignored, and through the broadcast before.
     */
    public void createFolder(Bitmap icon) {
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            if (manager != null && manager.isRequestPinShortcutSupported()) {
                manager.requestPinShortcut(buildInfo(icon), null);
            }
            return;
        }
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, createTarget());
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.game_boost_box_shortcut_name));
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        install.putExtra("duplicate", false);
        context.sendBroadcast(install);
    }

    /**
     * Redraws a folder that is already pinned; older launchers keep the icon they were given.
     */
    void updateFolder(Bitmap icon) {
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            if (manager != null) {
                manager.updateShortcuts(Collections.singletonList(buildInfo(icon)));
            }
        }
    }

    @TargetApi(26)
    private ShortcutInfo buildInfo(Bitmap icon) {
        return new ShortcutInfo.Builder(context, SHORTCUT_ID)
                .setShortLabel(context.getString(R.string.game_boost_box_shortcut_name))
                .setIcon(Icon.createWithBitmap(icon))
                .setIntent(createTarget())
                .build();
    }

    /**
     * Installed packages the game library does not know are sent with the statistics, so the
     * library can learn them.
     */
    public void uploadPendingGames(List<String> packageNames) {
        StatisticsReporter.report("game_lib_miss", packageNames);
    }
}
