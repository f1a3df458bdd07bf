/*
 * Runs when the backup delete confirmation closes, and acts only on a confirmed close. The
 * activity first clears selected entries from backupFiles and items. WhatsappDeleteUtil then
 * removes the checked items and queues their files for deletion. Finally the list, clean button
 * and empty view are refreshed and a wa_backup_del event is reported.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class WhatsappBackupDeleteConfirmListener implements ConfirmDialog.DismissListener {
    final WhatsappBackupActivity activity;

    WhatsappBackupDeleteConfirmListener(WhatsappBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(boolean confirmed) {
        if (confirmed) {
            // deleteMediaFiles pulls checked entries out of items in place, so the adapter refresh
            // and the hasChecked call must come after it to see the shrunk list.
            activity.deleteSelected(activity.backupFiles, activity.items);
            WhatsappDeleteUtil.deleteMediaFiles(activity.items);

            activity.adapter.notifyDataSetChanged();
            activity.cleanButton.setEnabled(activity.hasChecked(activity.items));

            activity.updateEmptyView();

            StatisticsBean bean = StatisticsBean.create();
            bean.operationId = "wa_backup_del";
            StatisticsReporter.report(bean);
        }
    }
}
