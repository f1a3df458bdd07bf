/*
 * Takes the loaded document files, stores them on the activity and starts the categorizing scan.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import com.zendetra.supers.booster.common.ResultCallback;
import com.zendetra.supers.booster.function.filecategory.CategoryFile;

import java.util.ArrayList;

class DocumentLoadCallback implements ResultCallback<Void, ArrayList<CategoryFile>> {
    final FileCategoryDocumentActivity activity;

    DocumentLoadCallback(FileCategoryDocumentActivity instance) {
        activity = instance;
    }

    @Override
    public void onResult(Void param, ArrayList<CategoryFile> result) {
        // A null or empty result returns early, which leaves activity.files untouched and never
        // starts the scan.
        if (result == null || result.size() == 0) {
            return;
        }
        activity.files = result;
        activity.startScan();
    }
}
