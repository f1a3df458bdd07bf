/*
 * Gathers CategoryFile entries for several categories off the calling thread. runInBackground
 * treats its parameters as FileType values and calls the manager's synchronous queryFiles for each
 * in turn. It appends every result to one list, which the CallbackAsyncTask base passes to the
 * callback.
 */
package com.zendetra.supers.booster.function.filecategory;

import com.zendetra.supers.booster.common.CallbackAsyncTask;
import com.zendetra.supers.booster.common.ResultCallback;
import com.zendetra.supers.booster.function.clean.file.FileType;

import java.util.ArrayList;

class QueryCategoryFilesTask extends CallbackAsyncTask {
    final FileCategoryManager manager;

    QueryCategoryFilesTask(FileCategoryManager manager, ResultCallback callback) {
        super(callback);
        this.manager = manager;
    }

    @Override
    protected Object runInBackground(Object[] params) {
        // The cast holds because FileCategoryManager passes its FileType varargs array straight to
        // executeOnExecutor.
        return queryFiles((FileType[]) params);
    }

    protected ArrayList<CategoryFile> queryFiles(FileType... cates) {
        ArrayList<CategoryFile> files = new ArrayList<CategoryFile>();
        // A null array yields an empty list rather than a failure.
        if (cates != null) {
            for (int i = 0, len = cates.length; i < len; i++) {
                FileType cate = cates[i];
                files.addAll(manager.queryFiles(cate));
            }
        }
        return files;
    }
}
