/*
 * Background task that deletes each given path with FileUtil.deleteCategory and logs the path with
 * its result. Unlike the image and video tasks, it sends no FileCategoryManager update. The path
 * list is held by reference.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;

final class WhatsappMediaDeleteTask extends AsyncTaskBase<Void, Void, Void> {
    final ArrayList<String> filePaths;

    WhatsappMediaDeleteTask(ArrayList<String> paths) {
        super();
        filePaths = paths;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (final String filePath : this.filePaths) {
            Loger.e("WhatsappDeleteUtil", "delete: " + filePath + " " + FileUtil.deleteCategory(filePath));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
