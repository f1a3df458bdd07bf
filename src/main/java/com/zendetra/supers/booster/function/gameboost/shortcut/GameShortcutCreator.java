package com.zendetra.supers.booster.function.gameboost.shortcut;

import android.content.Context;
import android.graphics.Bitmap;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.gameboost.accel.GameIconRenderer;

/**
 * Keeps the pinned game box folder's icon in step with the games in the box.
 */
public class GameShortcutCreator {
    private final Context context;
    private final GameFolderCreator folderCreator;

    public GameShortcutCreator(Context context, GameFolderCreator folderCreator) {
        this.context = context;
        this.folderCreator = folderCreator;
    }

    /**
     * Only a folder that was created gets redrawn; the icon is rendered off the main thread.
     */
    public void refreshShortcuts() {
        if (!AppComponents.getInstance().getSettingsCache().getBoolean("key_has_create_game_boost_folder", false)) {
            return;
        }
        BCleanerApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                Bitmap icon = GameIconRenderer.createIconBitmap(context,
                        AppComponents.getInstance().getGameBoxManager().getGames());
                folderCreator.updateFolder(icon);
            }
        });
    }
}
