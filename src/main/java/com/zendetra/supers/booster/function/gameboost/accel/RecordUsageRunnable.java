/*
 * Writes a game's use count to the database through GameBoostDao.updateUseCount; recordUsage posts
 * it to a short task after raising the count in memory.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.function.gameboost.dao.GameBoostDao;

class RecordUsageRunnable implements Runnable {

    final GameBoxManager manager;
    final GameBoostItem game;

    RecordUsageRunnable(GameBoxManager manager, GameBoostItem game) {
        this.manager = manager;
        this.game = game;
    }

    @Override
    public void run() {
        GameBoostDao.updateUseCount(game, manager.database);
    }
}
