/*
 * Forwards a tap on a whole grid cell to the fragment's onItemClick with the cell's bound
 * position, using that position as the item id, just as the adapter does.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import android.view.View;

class AlbumItemClickListener implements View.OnClickListener {
    final AlbumListFragment.AlbumAdapter adapter;
    final int position;

    AlbumItemClickListener(AlbumListFragment.AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.fragment.onItemClick(this.adapter.fragment.albumGrid, v, this.position, this.adapter.getItemId(this.position));
    }
}
