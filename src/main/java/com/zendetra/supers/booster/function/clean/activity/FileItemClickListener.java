/*
 * Toggles a file row's membership in the activity's selectedFiles: a selected file is removed, and
 * an unselected one is added straight away when hasAllFiles is set; otherwise showSelectDialog
 * handles it.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.view.View;

import com.zendetra.supers.booster.function.clean.bean.CleanFileItem;

class FileItemClickListener implements View.OnClickListener {
    final FileBrowserExtendActivity.FileListAdapter owner;

    FileItemClickListener(FileBrowserExtendActivity.FileListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Each row view must carry its position as an Integer tag; a missing tag would throw when
        // unboxed.
        int position = (Integer) view.getTag();
        CleanFileItem fileItem = this.owner.activity.files.get(position);
        if (this.owner.activity.selectedFiles.contains(fileItem)) {
            this.owner.activity.selectedFiles.remove(fileItem);
            this.owner.activity.refreshSelectionState();
        } else if (this.owner.activity.hasAllFiles) {
            this.owner.activity.selectedFiles.add(fileItem);
            this.owner.activity.refreshSelectionState();
        } else {
            this.owner.activity.showSelectDialog(0, fileItem);
        }

    }
}
