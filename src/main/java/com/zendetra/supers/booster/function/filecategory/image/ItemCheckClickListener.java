/*
 * Toggles one grid file's tick when its select box is clicked, updates that cell's shadow and box
 * immediately, and then syncs the fragment's title: the left selection state and the right button.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import android.view.View;

import com.zendetra.supers.booster.function.filecategory.CategoryFile;
import com.zendetra.supers.booster.view.GroupSelectBox;

  class ItemCheckClickListener implements View.OnClickListener {
    final ImageAlbumFragment.ImageAdapter adapter;
    final CategoryFile file;
    final ImageAlbumFragment.GridItemHolder holder;

    ItemCheckClickListener(ImageAlbumFragment.ImageAdapter adapter, CategoryFile file, ImageAlbumFragment.GridItemHolder holder) {
      this.adapter = adapter;
      this.file = file;
      this.holder = holder;
    }

    @Override
    public void onClick(View v) {
      file.selected = !file.selected;
      holder.shadow.setVisibility(file.selected ? View.VISIBLE : View.GONE);
      holder.selectBox.setState(file.selected ? GroupSelectBox.SelectState.ALL_SELECTED : GroupSelectBox.SelectState.NONE_SELECTED);

      adapter.outer.updateSelectState();

      // Ticking always calls setRightTrans(false). Unticking resets it only when the count reaches
      // 0, so going from 2 ticked to 1 leaves it unchanged.
      if (file.selected) {
        adapter.outer.rightTitleView.setRightTrans(false);
      } else {
        int selectedCount = adapter.outer.countSelected();
        if (selectedCount == 0) {
          adapter.outer.rightTitleView.setRightTrans(true);
        }
      }
    }
  }
