/*
 * Applies the database side of a game-list refresh on a short background task: one list goes to
 * GameBoostDao.queryBoxStates and, when auto-creation is on, newly found games are stored.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import com.zendetra.supers.booster.function.gameboost.dao.GameBoostDao;

import java.util.List;

class ApplyGameListRunnable implements Runnable {
    final GameBoxManager manager;
    final List installed;
    final boolean autoCreate;
    final List newGames;

    ApplyGameListRunnable(GameBoxManager manager, List installed, boolean autoCreate, List newGames) {
        this.manager = manager;
        this.installed = installed;
        this.autoCreate = autoCreate;
        this.newGames = newGames;
    }

    @Override
    public void run() {
        // refreshGameList passes the stored items whose packages were not found on the device.
        GameBoostDao.queryBoxStates(installed, manager.database);

        if (autoCreate) {
            // insert new games to the database
            GameBoostDao.insertBoxItems(newGames, manager.database);
        }
    }
}
