/*
 * Toggles one album's selection when its checkbox is tapped, then shows the new state on that grid
 * cell's shadow overlay and checkbox. It also keeps the title bar's delete control in step:
 * setRightTrans(false) as soon as any album is selected, and setRightTrans(true) only once the
 * fragment's selected file count drops back to zero.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import android.view.View;

import com.zendetra.supers.booster.function.filecategory.Album;
import com.zendetra.supers.booster.view.GroupSelectBox;

class AlbumCheckListener implements View.OnClickListener {
    final AlbumListFragment.AlbumAdapter adapter;
    final Album album;
    final AlbumListFragment.AlbumViewHolder holder;

    AlbumCheckListener(AlbumListFragment.AlbumAdapter adapter, Album album, AlbumListFragment.AlbumViewHolder holder) {
        this.adapter = adapter;
        this.album = album;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.album.setSelected(!this.album.isSelected());
        // 0 is View.VISIBLE and 8 is View.GONE, so the shadow shows only on selected albums.
        this.holder.shadowView.setVisibility(this.album.isSelected() ? 0 : 8);
        this.holder.checkBox.setState(this.album.isSelected() ? GroupSelectBox.SelectState.ALL_SELECTED : GroupSelectBox.SelectState.NONE_SELECTED);
        if (this.album.isSelected()) {
            this.adapter.fragment.rightTitleView.setRightTrans(false);
        } else if (this.adapter.fragment.getSelectedCount() == 0) {
            this.adapter.fragment.rightTitleView.setRightTrans(true);
        }

    }
}
