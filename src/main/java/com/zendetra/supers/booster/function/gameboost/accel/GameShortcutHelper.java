package com.zendetra.supers.booster.function.gameboost.accel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.function.gameboost.activity.GameAnimBoxFragmentActivity;
import com.zendetra.supers.booster.function.gameboost.dao.GameBoostDao;

import java.util.Collections;

/**
 * The "Game Booster" entry in the app icon's long-press menu (Android 7.1 and later), offered
 * while the saved game box holds games.
 */
class GameShortcutHelper {
    private static final String SHORTCUT_ID = "game_box";
    private final Context context;
    private final AppDataStore database;

    GameShortcutHelper(Context context, AppDataStore database) {
        this.context = context;
        this.database = database;
    }

    void refreshShortcuts() {
        if (Build.VERSION.SDK_INT < 25) {
            return;
        }
        // The box is read from the database off the main thread.
        BCleanerApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                ShortcutManager manager = context.getSystemService(ShortcutManager.class);
                if (manager == null) {
                    return;
                }
                if (GameBoostDao.queryBoxItems(database).isEmpty()) {
                    manager.removeDynamicShortcuts(Collections.singletonList(SHORTCUT_ID));
                    return;
                }
                Intent target = new Intent(context, GameAnimBoxFragmentActivity.class);
                target.setAction(Intent.ACTION_MAIN);
                ShortcutInfo info = new ShortcutInfo.Builder(context, SHORTCUT_ID)
                        .setShortLabel(context.getString(R.string.game_boost_box_shortcut_name))
                        .setIcon(Icon.createWithResource(context, R.drawable.home_page_drawer_item_game))
                        .setIntent(target)
                        .build();
                manager.setDynamicShortcuts(Collections.singletonList(info));
            }
        });
    }
}
