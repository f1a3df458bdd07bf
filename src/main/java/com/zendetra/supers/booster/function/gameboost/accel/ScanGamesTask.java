/*
 * Turns candidate package names into game items in the background and adds them to the manager's
 * list afterwards. Packages missing from the app cache are dropped, and unless forceAdd is set,
 * ignored packages are dropped too. Each kept item gets its label, install time and icon color
 * from loadItemInfo, is stored in the database when autoCreate is set, and is announced with a
 * GameAddedEvent.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.function.gameboost.dao.GameBoostDao;
import com.zendetra.supers.booster.function.gameboost.event.GameAddedEvent;

import java.util.ArrayList;
import java.util.List;

class ScanGamesTask extends AsyncTaskBase<Void, Void, List<GameBoostItem>> {
    final GameBoxManager manager;
    final List packageNames;
    final boolean forceAdd;
    final boolean autoCreate;

    ScanGamesTask(GameBoxManager manager, List packageNames, boolean forceAdd, boolean autoCreate) {
        this.manager = manager;
        this.packageNames = packageNames;
        this.forceAdd = forceAdd;
        this.autoCreate = autoCreate;
    }

    @Override
    protected List<GameBoostItem> doInBackground(Void... params) {
        List<GameBoostItem> result = new ArrayList<GameBoostItem>();

        for (String p : (List<String>) packageNames) {
            if (!CacheManager.getInstance().containsApp(p)) {
                continue;
            }

            if (!forceAdd) {
                if (GameBoostDao.isIgnored(p, manager.database)) {
                    continue;
                }
            }

            GameBoostItem g = new GameBoostItem();
            g.packageName = p;
            g.isNewAdd = false;
            // isNewAdd is true only for non-forced adds with autoCreate on; a manual add through
            // addGameByPackage always stays false.
            if (!forceAdd) {
                if (autoCreate) {
                    g.isNewAdd = true;
                }
            }

            manager.loadItemInfo(g);

            result.add(g);
        }

        if (autoCreate) {
            GameBoostDao.insertBoxItems(result, manager.database);
        }

        return result;
    }

    @Override
    protected void onPostExecute(List<GameBoostItem> result) {
        if (!result.isEmpty()) {
            // These packages were checked against the list in addGamesByPackage, before the task
            // ran.
            manager.games.addAll(result);

            GameAddedEvent gameAddedEvent = new GameAddedEvent(result);
            BCleanerApplication.postEvent(gameAddedEvent);

            // Forced (manual) adds show no toast.
            if (!forceAdd) {
                // prompt that there are new games added
                manager.showAddedToast(result);
            }
        }
    }
}
