/*
 * After confirmation, reports an event and opens FileBrowserActivity on a junk sub-item's path,
 * titled with getTitleWithDays; a cancelled dialog does nothing.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.function.clean.bean.CleanSubAppCacheBean;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.file.FileUtil;

class JunkViewCallback implements ConfirmDialog.DismissListener {
    final CleanMainAdapter owner;
    final boolean openDirectly;
    final CleanSubAppCacheBean junkItem;

    JunkViewCallback(CleanMainAdapter owner, boolean openDirectly, CleanSubAppCacheBean junkItem) {
        this.owner = owner;
        this.openDirectly = openDirectly;
        this.junkItem = junkItem;
    }

    @Override
    public void onDismissed(boolean confirmed) {
        if (confirmed) {
            StatisticsReporter.report("junk_fine_view");
            // openDirectly chooses the single-path overload of start. Otherwise the path, passed
            // through FileUtil.removeEndSeparator, goes to the array overload as a one-element
            // array.
            if (this.openDirectly) {
                FileBrowserActivity.start(this.owner.context, this.junkItem.getTitleWithDays(this.owner.context), this.junkItem.getPath());
            } else {
                FileBrowserActivity.start(this.owner.context, this.junkItem.getTitleWithDays(this.owner.context), new String[]{FileUtil.removeEndSeparator(this.junkItem.getPath())});
            }
        }

    }
}
