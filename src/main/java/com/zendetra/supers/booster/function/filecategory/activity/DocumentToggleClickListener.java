/*
 * Flips one document item's selected flag on tap. It then recomputes the group's select state, the
 * action buttons and the list, in that order, so each step sees the new flag.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import android.view.View;

class DocumentToggleClickListener implements View.OnClickListener {
    final FileCategoryDocumentActivity.DocumentItemHolder holder;
    final FileCategoryDocumentActivity activity;

    DocumentToggleClickListener(FileCategoryDocumentActivity.DocumentItemHolder holder, FileCategoryDocumentActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        holder.item.setSelected(!holder.item.isSelected());
        activity.updateGroupSelection();
        activity.updateButtonState();
        activity.adapter.notifyDataSetChanged();
    }
}
