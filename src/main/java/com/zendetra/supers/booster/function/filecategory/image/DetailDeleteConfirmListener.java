/*
 * Dismiss handler for the duplicate-photo delete dialog. When isCloseXPressed is true, it deletes
 * the fragment's checked photos and then either finishes the fragment or moves the pager to the
 * photo at the recomputed index.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;

class DetailDeleteConfirmListener implements ConfirmDialog.DismissListener {

    final DuplicateDetailFragment fragment;

    DetailDeleteConfirmListener(DuplicateDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(boolean isCloseXPressed) {
        if (isCloseXPressed) {
            // The label is captured first because refreshHeader later rebuilds sizeLabel from the
            // size that removeSelected resets to zero.
            String label = this.fragment.sizeLabel;
            // Statistics are sent before removal so they count the selection as it was before
            // deletion.
            this.fragment.reportDeleteStats();
            this.fragment.removeSelected();
            // Checked before index is used, because removeSelected can leave index at -1 once
            // every item is gone.
            if (this.fragment.items.isEmpty()) {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.duplicate_photo_detail_toast_clean_all), Toast.LENGTH_SHORT).show();
                this.fragment.selectedCount = 0;
                this.fragment.finishFragment();
            } else {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.duplicate_photo_detail_toast_clean_finish, label), Toast.LENGTH_SHORT).show();
                this.fragment.viewPager.setCurrentItem(this.fragment.index, false);
                this.fragment.currentItem = this.fragment.items.get(this.fragment.index);
                this.fragment.selectedCount = 0;
                this.fragment.refreshHeader();
            }
        }
    }
}
