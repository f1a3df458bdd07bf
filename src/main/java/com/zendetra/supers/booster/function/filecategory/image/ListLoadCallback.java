/*
 * Receives the image query result for the album grid. If the fragment is still added, the files
 * are grouped into albums and the grid is refreshed; otherwise the result is dropped.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import com.zendetra.supers.booster.common.ResultCallback;
import com.zendetra.supers.booster.function.filecategory.CategoryFile;

import java.util.ArrayList;

class ListLoadCallback implements ResultCallback<Void, ArrayList<CategoryFile>> {
    final AlbumListFragment fragment;

    ListLoadCallback(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Void key, ArrayList<CategoryFile> result) {
        if (this.fragment.isAdded()) {
            this.fragment.groupFilesIntoAlbums(result);
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
