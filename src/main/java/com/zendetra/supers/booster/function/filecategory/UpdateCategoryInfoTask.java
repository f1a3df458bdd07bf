/*
 * Recomputes the figures of every category away from the main thread. doInBackground reads storage
 * stats once and loads the categories before OTHER in array order. It then loads OTHER last,
 * because OTHER subtracts their stored values. onPostExecute stores the stats on the manager,
 * clears the loading flag set by refresh(), and posts ListMarker.
 */
package com.zendetra.supers.booster.function.filecategory;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.event.ListMarker;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.util.StorageUtil;
import com.zendetra.supers.booster.util.log.Loger;

class UpdateCategoryInfoTask extends AsyncTaskBase<Void, Void, StorageUtil.SDCardInfo> {
    final FileCategoryManager manager;

    UpdateCategoryInfoTask(FileCategoryManager manager) {
        this.manager = manager;
    }

    @Override
    protected StorageUtil.SDCardInfo doInBackground(Void... voids) {
        // A local copy is used so the whole pass works from one snapshot, while manager.sdCardInfo
        // keeps its old value until onPostExecute.
        StorageUtil.SDCardInfo sdCardInfo = StorageUtil.getSDCardInfo(manager.context);
        Loger.d("FileCategoryManager", "start updateCategoryInfo.");
        // N stops one short of the array, leaving the last slot (OTHER) for the explicit call
        // after the loop.
        for (int i = 0, N = manager.categories.length - 1; i < N; i++) {
            manager.loadCategoryInfo(manager.categories[i], sdCardInfo);
        }
        manager.loadCategoryInfo(FileType.OTHER, sdCardInfo);
        Loger.d("FileCategoryManager", "end of updateCategoryInfo.");
        return sdCardInfo;
    }

    @Override
    protected void onPostExecute(StorageUtil.SDCardInfo sdCardInfo) {
        manager.sdCardInfo = sdCardInfo;
        // Clearing the flag here lets the next refresh() start a task and the listener post
        // ListMarker again.
        manager.loading = false;
        BCleanerApplication.postEvent(new ListMarker());
    }
}
