/*
 * Flips one music item's checked flag on tap. It then updates the group selection, the buttons and
 * the list, in that order, so each sees the new flag.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import android.view.View;

class MusicToggleClickListener implements View.OnClickListener {
    final FileCategoryMusicActivity.ItemViewHolder holder;
    final FileCategoryMusicActivity activity;

    MusicToggleClickListener(FileCategoryMusicActivity.ItemViewHolder holder, FileCategoryMusicActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        holder.item.setChecked(!holder.item.isChecked());
        activity.updateGroupSelection();
        activity.updateButtons();
        activity.adapter.notifyDataSetChanged();
    }
}
