/*
 * Runs one minute after the first package is queued. With a network it hands a copy of the pending
 * packages to the folder creator and empties the queue; without one it leaves the queue as it is.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import com.zendetra.supers.booster.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

class UploadPendingTask implements Runnable {
    final GameBoxManager manager;

    UploadPendingTask(GameBoxManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (NetworkUtil.isNetworkOK(manager.context)) {
            List<String> pendings = new ArrayList<String>(manager.pendingUploads);
            manager.folderCreator.uploadPendingGames(pendings);
            manager.pendingUploads.clear();
        }
    }
}
