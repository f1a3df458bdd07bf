/*
 * Handles the closing of the delete confirmation dialog on the photo detail screen. On confirm it
 * reports statistics and removes the checked files through the fragment. It then leaves the screen
 * if nothing remains, or moves the pager to the index the fragment worked out.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.DismissListener {
    final PhotoDetailFragment fragment;

    DeleteConfirmListener(PhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(boolean confirm) {
        if (confirm) {
            fragment.logDeleteStatistics();

            // Must run before the checks below, because it shrinks items and sets the currentIndex
            // that they read.
            fragment.removeDeletedItems();

            if (fragment.items.isEmpty()) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.duplicate_photo_detail_toast_clean_all), Toast.LENGTH_SHORT).show();
                fragment.selectedCount = 0;
                fragment.getFragmentManager().popBackStackImmediate();
            } else {
                // Passing false jumps without the scroll animation. Every checked file was just
                // removed, so the count goes back to zero before updateHeader redraws.
                fragment.viewPager.setCurrentItem(fragment.currentIndex, false);
                fragment.currentItem = fragment.items.get(fragment.currentIndex);
                fragment.selectedCount = 0;
                fragment.updateHeader();
            }


        }
    }
}
