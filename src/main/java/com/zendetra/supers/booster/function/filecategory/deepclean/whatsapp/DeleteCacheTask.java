/*
 * Deletes each file that the cache category of the activity's cleanInfo lists, one path at a time
 * through FileUtil. The cache card's click posts it with postToShortTask while the progress
 * animation plays.
 */
package com.zendetra.supers.booster.function.filecategory.deepclean.whatsapp;

import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.File;
import java.util.ArrayList;

class DeleteCacheTask implements Runnable {
    final WhatsAppDeepCleanActivity.ItemClickListener listener;

    DeleteCacheTask(WhatsAppDeepCleanActivity.ItemClickListener itemclicklistener) {
        listener = itemclicklistener;
    }

    @Override
    public void run() {
        ArrayList<File> arraylist = listener.activity.cleanInfo.getCacheCategory().getFiles();
        // A null or empty list deletes nothing.
        if (arraylist != null && arraylist.size() >= 1) {
            for (File file : arraylist) {
                FileUtil.deleteFile(file.getPath());
            }
        }
    }

}
