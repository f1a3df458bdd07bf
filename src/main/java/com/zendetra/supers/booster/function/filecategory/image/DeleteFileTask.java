/*
 * Deletes one image chosen on the detail page. The file and its entry in FileCategoryManager's
 * image list are removed off the main thread. Afterwards, on the main thread, FileTypeHolder and
 * ThumbnailMarker events are posted and a toast shows the freed size.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.CategoryFile;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.function.filecategory.event.FileTypeHolder;
import com.zendetra.supers.booster.function.filecategory.event.ThumbnailMarker;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.util.ArrayList;

class DeleteFileTask extends AsyncTaskBase<Void, Void, Void> {
    final ImageDetailFragment fragment;
    final CategoryFile file;

    DeleteFileTask(ImageDetailFragment fragment, CategoryFile file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The path is removed from the manager right after this call; no delete result is checked
        // here.
        FileUtil.deleteFile(this.file.path);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(this.file.path);
        FileCategoryManager.getInstance().deleteFiles(FileType.IMAGE, paths);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        BCleanerApplication.getEventBus().post(new FileTypeHolder(FileType.IMAGE));
        BCleanerApplication.getEventBus().post(new ThumbnailMarker());
        // The size comes from the fragment's lastDeletedSize, which deleteCurrentImage sets before
        // starting this task, not from the file field.
        String message = String.format(BCleanerApplication.getAppContext().getResources().getString(R.string.image_size_notice), FileSizeFormatter.formatFileSize(this.fragment.lastDeletedSize));
        Toast.makeText(BCleanerApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
