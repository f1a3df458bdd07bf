/*
 * Takes the loaded music files, stores them on the activity and starts a MusicCategoryTask to
 * group them.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import com.zendetra.supers.booster.common.ResultCallback;
import com.zendetra.supers.booster.function.filecategory.CategoryFile;

import java.util.ArrayList;

class MusicLoadCallback implements ResultCallback<Void, ArrayList<CategoryFile>> {
    final FileCategoryMusicActivity activity;

    MusicLoadCallback(FileCategoryMusicActivity instance) {
        activity = instance;
    }


    @Override
    public void onResult(Void param, ArrayList<CategoryFile> result) {
        // A null or empty result returns early, so no task runs and files keeps its previous
        // value.
        if (result == null || result.size() == 0) {
            return;
        }
        activity.files = result;
        // The task is given this callback and reaches the activity through its activity field.
        MusicCategoryTask task = new MusicCategoryTask(this);
        task.execute();
    }
}
