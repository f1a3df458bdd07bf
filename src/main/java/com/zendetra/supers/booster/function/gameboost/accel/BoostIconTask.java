/*
 * Wraps one GameBoostItem in a single-element list and passes it to GameBoostDao.insertIgnored
 * with the host's database field. That field is read when run executes, not when the task is
 * built.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import com.zendetra.supers.booster.function.gameboost.dao.GameBoostDao;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a single item to GameBoostDao together with the manager's database.
 */
class BoostIconTask implements Runnable {

    final GameBoxManager host;
    final GameBoostItem item;

    BoostIconTask(GameBoxManager host, GameBoostItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void run() {
        List<GameBoostItem> items = new ArrayList<>();
        items.add(item);
        GameBoostDao.insertIgnored(items, host.database);
    }
}
