/*
 * Builds a folder icon from a snapshot of the games, hands it to the folder creator, reports a
 * statistic and sets the flag that makes GameBoxManager.shouldShowGuide return false.
 * GameBoxManager.createGameFolderShortcut starts it.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import android.graphics.Bitmap;

import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

import java.util.List;

class CreateFolderShortcutTask extends AsyncTaskBase<Void, Void, Bitmap> {
    final GameBoxManager manager;
    final List games;

    CreateFolderShortcutTask(GameBoxManager manager, List games) {
        this.manager = manager;
        this.games = games;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return createFolderBitmap();
    }

    private Bitmap createFolderBitmap() {
        // The icon is rendered from the list captured when the task was created, not from the live
        // games list.
        Bitmap icon = GameIconRenderer.createIconBitmap(manager.context, games);

        return icon;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // No check is made on the bitmap before it is handed over.
        manager.folderCreator.createFolder(bitmap);

        StatisticsBean statisticsBean = StatisticsBean.create();
        statisticsBean.operationId = "game_path_cre";
        StatisticsReporter.report(statisticsBean);

        // remember that we have created, no matter what is the result bitmap
        AppComponents.getInstance().getSettingsCache().putBoolean("key_has_create_game_boost_folder", true);
    }
}
