/*
 * Dismiss listener for opening a clean entry's files; nothing happens unless confirmed. With
 * openDirectly and a known file type it first tries a system intent for the single path; otherwise
 * it opens FileBrowserActivity, either on that one path or on all of the entry's paths.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.function.clean.bean.CleanEntry;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.IntentUtil;

import java.util.List;

class FileOpenCallback implements ConfirmDialog.DismissListener {
    final CleanMainAdapter owner;
    final boolean openDirectly;
    final FileType fileType;
    final CleanEntry item;

    FileOpenCallback(CleanMainAdapter owner, boolean openDirectly, FileType fileType, CleanEntry item) {
        this.owner = owner;
        this.openDirectly = openDirectly;
        this.fileType = fileType;
        this.item = item;
    }

    @Override
    public void onDismissed(boolean confirmed) {
        if (confirmed) {
            if (this.openDirectly && !this.fileType.equals(FileType.OTHER)) {
                // When openFileWithIntent returns false, the in-app browser opens the same path
                // instead; det_fo_open is reported in both outcomes.
                if (!IntentUtil.openFileWithIntent(this.owner.context, this.fileType, this.item.getPath())) {
                    FileBrowserActivity.start(this.owner.context, this.item.getTitle(), this.item.getPath());
                }

                StatisticsReporter.report("det_fo_open");
            } else {
                if (this.openDirectly) {
                    FileBrowserActivity.start(this.owner.context, this.item.getTitle(), this.item.getPath());
                } else {
                    // For example, an entry with three paths becomes a String[3] passed to the
                    // array overload of start.
                    List paths = this.item.getPaths();
                    String[] pathArray = (String[]) paths.toArray(new String[paths.size()]);
                    FileBrowserActivity.start(this.owner.context, this.item.getTitle(), pathArray);
                }

                StatisticsReporter.report("det_view_cli");
            }
        }

    }
}
