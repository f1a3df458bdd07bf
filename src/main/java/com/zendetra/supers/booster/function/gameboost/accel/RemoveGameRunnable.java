/*
 * Runs the database step for a removed game on a short task: the single item is wrapped in a
 * one-element list and passed to GameBoostDao.queryBoxStates, the same call ApplyGameListRunnable
 * makes for stored games not found on the device.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.function.gameboost.dao.GameBoostDao;

import java.util.ArrayList;
import java.util.List;

class RemoveGameRunnable implements Runnable {
    final GameBoxManager manager;
    final GameBoostItem game;

    RemoveGameRunnable(GameBoxManager manager, GameBoostItem game) {
        this.manager = manager;
        this.game = game;
    }

    @Override
    public void run() {
        List<GameBoostItem> removeList = new ArrayList<GameBoostItem>();
        removeList.add(game);
        GameBoostDao.queryBoxStates(removeList, manager.database);
    }
}
