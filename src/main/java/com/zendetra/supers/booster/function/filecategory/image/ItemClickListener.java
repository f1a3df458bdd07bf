/*
 * Forwards a grid cell click to the fragment's onItemClick with the grid, the position captured at
 * bind time and the adapter's id, which equals that position.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import android.view.View;

  class ItemClickListener implements View.OnClickListener {
    final ImageAlbumFragment.ImageAdapter adapter;
    final int position;

    ItemClickListener(ImageAlbumFragment.ImageAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
    }

    @Override
    public void onClick(View v) {
      adapter.outer.onItemClick(adapter.outer.gridView, v, position, adapter.getItemId(position));
    }
  }
