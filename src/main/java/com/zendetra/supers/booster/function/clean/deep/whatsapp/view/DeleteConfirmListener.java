/*
 * Deletes the image fragment's duplicate groups through the shared deletion helper once the user
 * confirms the delete dialog, then reports a statistics event.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

class DeleteConfirmListener implements ConfirmDialog.DismissListener {
    final WhatsappImgFragment fragment;

    DeleteConfirmListener(WhatsappImgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(boolean confirmed) {
        // A dismissal without confirmation does nothing. The statistics event is sent only after
        // the deletion call returns.
        if (confirmed) {
            WhatsappDeleteUtil.deleteDuplicateGroups(fragment.duplicateGroups);
            StatisticsBean bean = StatisticsBean.create();
            bean.operationId = "wa_picture_del";
            StatisticsReporter.report(bean);
        }
    }
}
