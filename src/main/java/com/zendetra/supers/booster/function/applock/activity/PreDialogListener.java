/*
 * Handles the pre-lock screen's leave-confirmation dialog and reports the button used under
 * operation "lock_sta_back". Confirm keeps the screen open and reports entrance "1"; cancel
 * finishes the screen and reports entrance "2". Back does nothing and reports nothing.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

class PreDialogListener implements ConfirmDialog.ButtonListener {
    final AppLockPreActivity activity;

    PreDialogListener(AppLockPreActivity lockPreActivity) {
        activity = lockPreActivity;
    }

    @Override
    public void onConfirm() {
        StatisticsBean descriptionBean = new StatisticsBean();
        descriptionBean.operationId = "lock_sta_back";
        descriptionBean.entrance = "1";
        StatisticsReporter.report(descriptionBean);
    }

    @Override
    public void onCancel() {
        // Finish comes first, and the report is still sent afterwards.
        activity.finish();
        StatisticsBean descriptionBean = new StatisticsBean();
        descriptionBean.operationId = "lock_sta_back";
        descriptionBean.entrance = "2";
        StatisticsReporter.report(descriptionBean);
    }

    @Override
    public void onBack() {

    }
}
