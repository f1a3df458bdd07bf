/*
 * Keeps the file category figures current in response to events from the application event bus,
 * working on the FileCategoryManager it holds. A FileTypeHolder event reloads storage stats,
 * recomputes the named category and then OTHER, and posts DetailMarker. The end of the system
 * cache scan recomputes APK totals from the user apps. It posts ListMarker unless a full refresh
 * is running.
 */
package com.zendetra.supers.booster.function.filecategory;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.event.JunkScanEvent;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.event.DetailMarker;
import com.zendetra.supers.booster.function.filecategory.event.FileTypeHolder;
import com.zendetra.supers.booster.function.filecategory.event.ListMarker;
import com.zendetra.supers.booster.util.StorageUtil;

class CategoryEventListener {
    final FileCategoryManager manager;

    CategoryEventListener(FileCategoryManager manager) {
        this.manager = manager;
    }

    public void onEventAsync(FileTypeHolder filecategoryEvent) {
        // The stats are stored on the manager first, because refreshCategory reads
        // manager.sdCardInfo and the OTHER figure is built from its total and free space.
        manager.sdCardInfo = StorageUtil.getSDCardInfo(manager.context);
        FileType cate = filecategoryEvent.type;
        // OTHER has to be recomputed after the changed category, because its value subtracts the
        // figures already stored for IMAGE, APK, VIDEO and MUSIC.
        manager.refreshCategory(cate);
        //more时，other项数据变化
        manager.refreshCategory(FileType.OTHER);
        BCleanerApplication.getEventBus().post(new DetailMarker());
    }

    public void onEventMainThread(JunkScanEvent scanEvent) {
        if (scanEvent.equals(JunkScanEvent.SysCacheScanDoneEvent)) {
            manager.updateApkCategory();
            // While loading is true an UpdateCategoryInfoTask is running, and its onPostExecute
            // posts ListMarker itself.
            if (!manager.loading) {
                BCleanerApplication.postEvent(new ListMarker());
            }
        }
    }
}
