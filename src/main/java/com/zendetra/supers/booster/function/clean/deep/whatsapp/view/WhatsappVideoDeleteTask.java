/*
 * Background task that deletes a list of video paths. Each path is removed with
 * FileUtil.deleteCategory and the result is logged. The full list is then reported to
 * FileCategoryManager as VIDEO files in a single call. Apart from the file type, it matches
 * WhatsappImageDeleteTask.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;

final class WhatsappVideoDeleteTask extends AsyncTaskBase<Void, Void, Void> {
    final ArrayList<String> filePaths;

    WhatsappVideoDeleteTask(ArrayList<String> paths) {
        super();
        filePaths = paths;
    }

    @Override
    protected Void doInBackground(Void... params) {

        for (final String filePath : this.filePaths) {
            Loger.e("WhatsappDeleteUtil", "delete: " + filePath + " " + FileUtil.deleteCategory(filePath));
        }
        FileCategoryManager.getInstance().deleteFiles(
                FileType.VIDEO, filePaths);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
