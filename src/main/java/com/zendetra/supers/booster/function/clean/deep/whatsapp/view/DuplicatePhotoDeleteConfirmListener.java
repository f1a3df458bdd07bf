/*
 * Reacts to the close of the duplicate-photo delete confirmation on a WhatsappImgDetailFragment,
 * and only a confirmed close does anything. It reports stats and removes the selected items. If
 * nothing is left, it shows a toast and finishes the fragment; otherwise it re-syncs the pager,
 * current item and header to currentIndex.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateFileInfo;

class DuplicatePhotoDeleteConfirmListener implements ConfirmDialog.DismissListener {
    final WhatsappImgDetailFragment fragment;

    DuplicatePhotoDeleteConfirmListener(WhatsappImgDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(boolean confirmed) {
        if (confirmed) {
            fragment.reportDeleteStats();

            fragment.removeSelectedItems();

            // When the removal emptied the list there is no page left to show, so the selection is
            // reset and the fragment closes.
            if (fragment.items.isEmpty()) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.duplicate_photo_detail_toast_clean_all),
                        Toast.LENGTH_SHORT).show();

                fragment.selectedCount = 0;
                fragment.finishFragment();
            } else {
                // Jumps without animation and re-reads currentItem from the shrunk list; items.get
                // throws unless removeSelectedItems left currentIndex below the new size.
                fragment.viewPager.setCurrentItem(fragment.currentIndex, false);
                fragment.currentItem = fragment.items.get(fragment.currentIndex);
                fragment.selectedCount = 0;
                fragment.refreshHeader();
            }
        }
    }
}
