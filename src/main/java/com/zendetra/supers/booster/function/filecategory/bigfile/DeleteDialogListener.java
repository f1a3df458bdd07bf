/*
 * Handles the delete dialog's buttons. Confirm reports the delete click with the selected size,
 * then starts a DeleteTask on the fragment's executor. Back and cancel do nothing.
 */
package com.zendetra.supers.booster.function.filecategory.bigfile;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

class DeleteDialogListener implements ConfirmDialog.ButtonListener {

    DeleteDialogListener(BigFileFragment bigFileFragment) {
        this.outer = bigFileFragment;
    }

    final BigFileFragment outer;

    @Override
    public void onConfirm() {

        StatisticsBean sb = StatisticsBean.create();
        sb.operationId = "lf_del_cli";
        sb.entrance = "1";
        sb.relativeObject = "1";
        // The size is read before the task runs, so it reflects the selection about to be deleted.
        sb.remark = java.lang.Long.toString(outer.selectedSize());
        StatisticsReporter.report(sb);

        // DeleteTask is an inner class of the fragment, so it is created through outer. The
        // single-thread executor queues repeated confirms one after another.
        outer.new DeleteTask().executeOnExecutor(outer.executor);
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onCancel() {
    }

};
