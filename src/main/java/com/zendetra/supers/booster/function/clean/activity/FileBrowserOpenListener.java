/*
 * Handles a choice from the open-with list dialog in FileBrowserActivity. The chosen position is
 * mapped to a FileType by the activity, and the item's name is opened with that type through
 * IntentUtil.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.common.ui.dialog.ListChoiceDialog;
import com.zendetra.supers.booster.function.clean.bean.CleanFileItem;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.util.IntentUtil;

class FileBrowserOpenListener implements ListChoiceDialog.ListChoiceItemListener {
    final FileBrowserActivity activity;
    final CleanFileItem item;

    FileBrowserOpenListener(FileBrowserActivity activity, CleanFileItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onItemSelected(int position, int data) {
        FileType type = this.activity.getFileType(position);
        IntentUtil.openFileWithIntent(activity, type, this.item.name);
    }
}
