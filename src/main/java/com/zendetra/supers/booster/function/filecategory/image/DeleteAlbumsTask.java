/*
 * Deletes the files of albums already removed from the album grid, off the main thread, then
 * reports on the main thread. doInBackground walks every file of every album, calls
 * FileUtil.deleteCategory and keeps the path and size only of files that no longer exist
 * afterwards. onPostExecute shows the freed size in a toast, removes the kept paths from
 * FileCategoryManager's image list and posts a FileTypeHolder event for images.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.Album;
import com.zendetra.supers.booster.function.filecategory.CategoryFile;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.function.filecategory.event.FileTypeHolder;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class DeleteAlbumsTask extends AsyncTaskBase<Void, Void, Void> {

    final AlbumListFragment fragment;
    final ArrayList albums;

    /**
     * Sum of file.size over the removed files. Removing files of size 1,000,000 and 500,000 gives
     * 1,500,000 before formatting.
     */
    private long totalSize;
    /**
     * Written only in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background work has finished.
     */
    private ArrayList<String> deletedPaths = new ArrayList();

    DeleteAlbumsTask(AlbumListFragment fragment, ArrayList alumbs) {
        this.fragment = fragment;
        this.albums = alumbs;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Iterator albumIterator = this.albums.iterator();

        while(albumIterator.hasNext()) {
            Album album = (Album)albumIterator.next();
            Iterator fileIterator = album.getItems().iterator();

            while(fileIterator.hasNext()) {
                CategoryFile file = (CategoryFile)fileIterator.next();
                String path = file.path;
                // A path is recorded and its size added only when deleteCategory has removed the
                // file. The toast and the manager update therefore cover only removed files.
                FileUtil.deleteCategory(path);
                if (!new File(path).exists()) {
                    this.deletedPaths.add(path);
                    this.totalSize += file.size;
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        String message = String.format(BCleanerApplication.getAppContext().getResources().getString(R.string.image_size_notice), FileSizeFormatter.formatFileSize(this.totalSize));
        Toast.makeText(BCleanerApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
        FileCategoryManager.getInstance().deleteFiles(FileType.IMAGE, this.deletedPaths);
        BCleanerApplication.getEventBus().post(new FileTypeHolder(FileType.IMAGE));
    }
}
