/*
 * Deletes a list of file paths on a background thread and logs each result. It then passes the
 * whole list to FileCategoryManager as IMAGE files, and completion is only logged.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.Iterator;

class DeleteImagesTask extends AsyncTaskBase<Void, Void, Void> {
    final IntruderMainFragment fragment;
    final ArrayList files;

    DeleteImagesTask(IntruderMainFragment fragment, ArrayList files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Iterator iterator = this.files.iterator();
        while (iterator.hasNext()) {
            // Every element must be a String path; any other type throws ClassCastException here.
            String url = (String) iterator.next();
            Loger.e("IntruderMainFragment", "delete: " + url + " " + FileUtil.deleteCategory(url));
        }
        // Runs after every path has been tried, whatever each delete returned.
        FileCategoryManager.getInstance().deleteFiles(FileType.IMAGE, this.files);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Loger.d("IntruderMainFragment", "all deleted");
    }
}
