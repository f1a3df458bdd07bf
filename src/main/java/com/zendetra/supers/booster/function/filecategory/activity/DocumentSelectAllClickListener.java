/*
 * Selects or clears every item of one document group when its select-all box is tapped, then
 * refreshes the activity's buttons and list.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import android.view.View;

import com.zendetra.supers.booster.view.GroupSelectBox;

class DocumentSelectAllClickListener implements View.OnClickListener {
    final FileCategoryDocumentActivity.GroupHolder holder;
    final FileCategoryDocumentActivity activity;

    DocumentSelectAllClickListener(FileCategoryDocumentActivity.GroupHolder holder, FileCategoryDocumentActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Anything short of a full selection selects all: 3 of 5 selected becomes all selected,
        // while 5 of 5 becomes none. An empty group has 0 of 0, so it always takes the deselect
        // branch.
        if (activity.groups.get(holder.groupIndex).countSelected() < activity.groups.get(holder.groupIndex).getItemCount()) {
            activity.groups.get(holder.groupIndex).setSelectState(GroupSelectBox.SelectState.ALL_SELECTED);
            activity.groups.get(holder.groupIndex).selectAll();
        } else {
            activity.groups.get(holder.groupIndex).setSelectState(GroupSelectBox.SelectState.NONE_SELECTED);
            activity.groups.get(holder.groupIndex).deselectAll();
        }
        // The select state and item flags are set first, so the buttons and redrawn rows read the
        // new values.
        activity.updateButtonState();
        activity.adapter.notifyDataSetChanged();
    }
}
