/*
 * Checks in the background whether a package is in the game library, then either adds it to the
 * manager's games or queues it for a later upload.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.function.gameboost.dao.GameBoostDao;

class CheckGameTask extends AsyncTaskBase<Void, Void, Boolean> {
    final GameBoxManager manager;
    final String packageName;

    CheckGameTask(GameBoxManager manager, String packageName) {
        this.manager = manager;
        this.packageName = packageName;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return GameBoostDao.isInGameLib(packageName, manager.database);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            // false keeps the ignore-list check, so a package the user ignored is not added back.
            manager.addGame(packageName, false);
        } else {
            manager.queuePendingUpload(packageName);
        }
    }
}
