/*
 * Handles the document delete confirmation dialog. Confirming starts the deletion, and both
 * confirm and cancel dismiss the dialog and clear the activity's reference to it. Back is ignored.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;

class DocumentDialogCallback implements ConfirmDialog.ButtonListener {
    final FileCategoryDocumentActivity activity;

    DocumentDialogCallback(FileCategoryDocumentActivity instance) {
        activity = instance;
    }


    @Override
    public void onConfirm() {
        // Deletion starts before the dialog is dismissed and its field is nulled.
        activity.startDelete();
        activity.deleteDialog.dismiss();
        activity.deleteDialog = null;
    }

    @Override
    public void onCancel() {
        activity.deleteDialog.dismiss();
        activity.deleteDialog = null;

    }

    @Override
    public void onBack() {
    }
}
