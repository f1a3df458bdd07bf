/*
 * Dismiss handler for the group dialog. It stores the dialog's checkbox state as the owner's
 * dialogHidden flag and reports one statistics event about that choice.
 */
package com.zendetra.supers.booster.function.filecategory.bigfile;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

class StatsPopupListener implements ConfirmDialog.DismissListener {

    final BigFileFragment owner;

    StatsPopupListener(BigFileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(boolean isCloseXPressed) {
        // Stored before reporting; GroupSelectClickListener reads this flag to skip the dialog on
        // later selections.
        this.owner.dialogHidden = this.owner.groupDialog.isCheckboxChecked();
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "lf_pic_pop";
        bean.entrance = "1";
        // tab is 1 when the dialog is now hidden and 0 otherwise.
        if (this.owner.dialogHidden) {
            bean.tab = "1";
        } else {
            bean.tab = "0";
        }
        StatisticsReporter.report(bean);
    }
}
