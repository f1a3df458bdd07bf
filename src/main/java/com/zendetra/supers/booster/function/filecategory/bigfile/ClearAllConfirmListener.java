/*
 * Confirm-button handler for a dialog about one BigFileGroup: confirming marks the whole group
 * selected and redraws the owner's list, action buttons and size text, while cancel and back
 * change nothing.
 */
package com.zendetra.supers.booster.function.filecategory.bigfile;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.function.filecategory.bigfile.model.BigFileGroup;

class ClearAllConfirmListener implements ConfirmDialog.ButtonListener {

    final BigFileGroup group;
    final BigFileFragment owner;

    ClearAllConfirmListener(BigFileFragment owner, BigFileGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onConfirm() {
        // Selection is set before the refresh calls so that they read the new state.
        this.group.setSelected(true);
        this.owner.adapter.notifyDataSetChanged();
        this.owner.refreshButtons();
        this.owner.updateSizeText(0L, 2);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onBack() {
    }
}
