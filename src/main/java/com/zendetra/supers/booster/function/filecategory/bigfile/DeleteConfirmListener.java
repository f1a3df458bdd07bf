/*
 * Reports a statistics event when the big-file delete dialog closes without confirmation. It uses
 * the same operation id as a confirmed delete, but with the relative object and remark set to 0.
 */
package com.zendetra.supers.booster.function.filecategory.bigfile;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

class DeleteConfirmListener implements ConfirmDialog.DismissListener {

    DeleteConfirmListener(BigFileFragment bigFileFragment) {
        this.outer = bigFileFragment;
    }

    final BigFileFragment outer;

    @Override
    public void onDismissed(boolean confirm) {
        // Confirmed closes are reported by DeleteDialogListener, so only cancels are counted here.
        if (!confirm) {
            StatisticsBean sb = StatisticsBean.create();
            sb.operationId = "lf_del_cli";
            sb.entrance = "1";
            sb.relativeObject = "0";
            sb.remark = "0";
            StatisticsReporter.report(sb);
        }
    }

};
