/*
 * Deletes every file in the activity's cache item, one path at a time through FileUtil.deleteFile,
 * on whatever thread runs it. It is posted as a short task when the cache card is tapped, and it
 * does nothing when the file list is null or empty.
 */
package com.zendetra.supers.booster.function.filecategory.deepclean.facebook;

import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class CacheDeleteTask implements Runnable {
    final FacebookDeepCleanActivity.ItemClickListener holder;

    CacheDeleteTask(FacebookDeepCleanActivity.ItemClickListener h) {
        this.holder = h;
    }

    public void run() {
        ArrayList<File> cacheFiles = this.holder.activity.cleanInfo.getCacheItem().getFiles();
        if (cacheFiles != null && cacheFiles.size() >= 1) {
            Iterator it = cacheFiles.iterator();
            while (it.hasNext()) {
                FileUtil.deleteFile(((File) it.next()).getPath());
            }
        }
    }
}
