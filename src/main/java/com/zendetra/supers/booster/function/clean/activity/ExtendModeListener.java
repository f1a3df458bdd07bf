/*
 * Handles the delete confirmation dialog in FileBrowserExtendActivity. Confirming reports "1",
 * sets pendingTitle to "1" and starts the delete task. Cancel and back do nothing.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;

class ExtendModeListener implements ConfirmDialog.ButtonListener {
    final FileBrowserExtendActivity activity;

    ExtendModeListener(FileBrowserExtendActivity extendActivity) {
        this.activity = extendActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.reportDeleteStatistics("1");
        activity.pendingTitle = "1";
        this.activity.startDeleteTask();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onBack() {
    }
}
