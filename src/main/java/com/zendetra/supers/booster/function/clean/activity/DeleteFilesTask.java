/*
 * Deletes the files a user picked in FileBrowserExtendActivity. onPreExecute copies the selection,
 * records each file's size, removes the items from the activity's list, clears the selection,
 * refreshes the adapter and selection state, and posts a CleanCategoryResult with the copy.
 * doInBackground then deletes each copied entry by name, and onPostExecute updates the footer's
 * visibility. The copy is needed because the activity's selection is cleared before the deletions
 * run.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.function.clean.bean.CleanFileItem;
import com.zendetra.supers.booster.function.clean.event.CleanCategoryResult;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DeleteFilesTask extends AsyncTaskBase<Void, Void, List<CleanFileItem>> {
    final FileBrowserExtendActivity activity;
    private List<CleanFileItem> files = null;

    DeleteFilesTask(FileBrowserExtendActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        this.files = new ArrayList(this.activity.selectedFiles);

        for (int i = 0; i < this.activity.selectedFiles.size(); ++i) {
            // Sizes are measured here, before the background step deletes the files.
            this.activity.selectedFiles.get(i).size = FileUtil.getFileSize(new File(this.activity.selectedFiles.get(i).name));
            this.activity.files.remove(this.activity.selectedFiles.get(i));
        }

        this.activity.selectedFiles.clear();
        this.activity.adapter.notifyDataSetChanged();
        this.activity.refreshSelectionState();
        BCleanerApplication.getEventBus().post(new CleanCategoryResult(this.files, this.activity.entrance));
    }

    @Override
    protected List<CleanFileItem> doInBackground(Void... params) {
        for (int i = 0; i < this.files.size(); ++i) {
            FileUtil.deleteCategory((this.files.get(i)).name);
        }

        return this.files;
    }

    @Override
    protected void onPostExecute(List<CleanFileItem> files) {
        this.activity.updateFooterVisibility();
    }
}
