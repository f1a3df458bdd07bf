/*
 * Handles the confirmation dialog's result. Only a true result reports the delete click and then
 * removes the selected entries from the fragment's groups; a false result does nothing.
 */
package com.zendetra.supers.booster.function.filecategory.duplicate;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;

class SelectionResultListener implements ConfirmDialog.DismissListener {
    final DuplicatePhotoFragment fragment;

    SelectionResultListener(DuplicatePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(boolean result) {
        if (result) {
            fragment.reportDeleteClicked();
            DuplicateCleaner.removeSelected(fragment.groups);
        }
    }
}
