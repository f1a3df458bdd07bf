/*
 * Appends a prepared list of game items to the manager's in-memory games list; refreshGameList
 * posts it to the main thread.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;

import java.util.List;

class AddGamesToListRunnable implements Runnable {
    final GameBoxManager manager;
    final List games;

    AddGamesToListRunnable(GameBoxManager manager, List games) {
        this.manager = manager;
        this.games = games;
    }

    @Override
    public void run() {
        for (GameBoostItem g : (List<GameBoostItem>) games) {
            // No duplicate check is made here, so items already in the list stay and the new ones
            // are added after them.
            manager.games.add(g);
        }
    }
}
