/*
 * Inserts a games snapshot into the database with GameBoostDao.insertBoxItems; autoCreateGameBox
 * posts it once, when the game box is first auto-created.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import com.zendetra.supers.booster.function.gameboost.dao.GameBoostDao;

import java.util.List;

class SaveGameListRunnable implements Runnable {
    final GameBoxManager manager;
    final List games;

    SaveGameListRunnable(GameBoxManager manager, List games) {
        this.manager = manager;
        this.games = games;
    }

    @Override
    public void run() {
        GameBoostDao.insertBoxItems(games, manager.database);
    }
}
