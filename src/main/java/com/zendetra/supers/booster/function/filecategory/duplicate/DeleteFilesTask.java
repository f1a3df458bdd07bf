/*
 * Deletes a batch of photo files off the caller's thread and then updates the two in-memory stores
 * that list them. The path list and the bean list are raw ArrayLists; doInBackground casts the
 * first to String paths, and onPostExecute hands the second to DuplicatePhotoManager.
 */
package com.zendetra.supers.booster.function.filecategory.duplicate;

import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.function.photo.DuplicatePhotoManager;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;

final class DeleteFilesTask extends AsyncTaskBase<Void, Void, Void> {
    final ArrayList artPaths;
    final ArrayList beans;

    DeleteFilesTask(ArrayList artPaths, ArrayList beans) {
        this.artPaths = artPaths;
        this.beans = beans;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Every path is attempted even when an earlier one fails; a failed delete is only logged,
        // never retried or reported back.
        for (String path : (ArrayList<String>) artPaths) {
            boolean result = FileUtil.deleteCategory(path);
            Loger.e("kvan", "delete: " + path + " " + result);
        }
        // Drops the whole path batch from the image category after the loop, including paths whose
        // delete returned false.
        FileCategoryManager.getInstance().deleteFiles(FileType.IMAGE, artPaths);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs after the background step, so the photo manager forgets the beans only once the
        // file loop has finished.
        DuplicatePhotoManager.getInstance().deletePhotos(beans);
    }
}
