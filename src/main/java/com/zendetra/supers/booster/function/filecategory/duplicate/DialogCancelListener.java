/*
 * Closes the given confirmation dialog whenever the platform reports that dialog as cancelled, so
 * a cancel always ends in the dismissed state.
 */
package com.zendetra.supers.booster.function.filecategory.duplicate;

import android.content.DialogInterface;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ConfirmDialogStyle3 dialog;
    final DuplicatePhotoFragment fragment;

    DialogCancelListener(DuplicatePhotoFragment fragment, ConfirmDialogStyle3 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
