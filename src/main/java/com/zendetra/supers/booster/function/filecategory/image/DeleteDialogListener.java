/*
 * Deletes the currently shown image when the detail page's dialog is confirmed; cancel and back
 * leave everything unchanged.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;

class DeleteDialogListener implements ConfirmDialog.ButtonListener {
    final ImageDetailFragment fragment;

    DeleteDialogListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        this.fragment.deleteCurrentImage();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onBack() {
    }
}
