/*
 * Handles the music delete confirmation. Confirm starts the deletion, confirm and cancel both drop
 * the activity's reference to the dialog, and back does nothing.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;

class MusicDialogCallback implements ConfirmDialog.ButtonListener {
    final FileCategoryMusicActivity activity;

    MusicDialogCallback(FileCategoryMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startDelete();
        activity.dialog = null; // let the system garbage collection collect this dialog

    }

    @Override
    public void onCancel() {
        activity.dialog = null;

    }

    @Override
    public void onBack() {
    }
}
