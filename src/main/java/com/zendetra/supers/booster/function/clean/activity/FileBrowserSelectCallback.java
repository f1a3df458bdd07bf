/*
 * Runs whenever the select dialog is dismissed, confirmed or not: it copies the dialog's checkbox
 * state into hasAllFiles, stores "1" or "0" to match, and sets operationResult to "3".
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

class FileBrowserSelectCallback implements ConfirmDialog.DismissListener {
    final FileBrowserExtendActivity activity;

    FileBrowserSelectCallback(FileBrowserExtendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(boolean confirmed) {
        this.activity.hasAllFiles = this.activity.bigFileDialog.isChecked();
        // pendingPath mirrors hasAllFiles as a string and is reused as the tab field of the
        // statistics bean below.
        if (this.activity.hasAllFiles) {
            this.activity.pendingPath = "1";
        } else {
            this.activity.pendingPath = "0";
        }

        // Only entrance 6 reports an event; any other entrance skips the report but still gets the
        // state updates.
        if (this.activity.entrance == 6) {
            StatisticsBean bean = new StatisticsBean();
            bean.operationId = "lf_pic_pop";
            bean.entrance = "2";
            bean.tab = this.activity.pendingPath;
            StatisticsReporter.report(bean);
        }

        this.activity.operationResult = "3";
    }
}
