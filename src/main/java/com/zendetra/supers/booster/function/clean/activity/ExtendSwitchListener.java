/*
 * On dialog dismissal, reports "0" unless the confirm path has already set pendingTitle to "1".
 * This keeps a confirmed delete from being counted twice.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;

class ExtendSwitchListener implements ConfirmDialog.DismissListener {
    final FileBrowserExtendActivity activity;

    ExtendSwitchListener(FileBrowserExtendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(boolean isSure) {
        if(!this.activity.pendingTitle.equals("1")) {
            activity.reportDeleteStatistics("0");
        }

    }
}
