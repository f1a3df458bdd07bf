/*
 * Persists a game's cleared new-add flag through GameBoostDao.updateNewAddFlag;
 * GameBoxManager.disableGame posts it to a short task after clearing the flag in memory.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.function.gameboost.dao.GameBoostDao;

class DisableGameRunnable implements Runnable {
    final GameBoxManager manager;
    final GameBoostItem game;

    DisableGameRunnable(GameBoxManager manager, GameBoostItem game) {
        this.manager = manager;
        this.game = game;
    }

    @Override
    public void run() {
        GameBoostDao.updateNewAddFlag(game, manager.database);
    }
}
