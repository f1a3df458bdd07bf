/*
 * Handles the close of the file screen's delete confirmation. On confirm it works on the tab named
 * by showingSent, clearing selected entries from that tab's files and items. It deletes the
 * checked items through WhatsappDeleteUtil, refreshes that tab's adapter and disables the clean
 * button. It then updates the tab title and reports a statistics event.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class WhatsappFileDeleteConfirmListener implements ConfirmDialog.DismissListener {
    final WhatsappFileActivity activity;

    WhatsappFileDeleteConfirmListener(WhatsappFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(boolean confirmed) {
        if (confirmed) {

            if (activity.showingSent) {
                activity.deleteSelected(activity.sentFiles, activity.sentItems);
                WhatsappDeleteUtil.deleteMediaFiles(activity.sentItems);
                activity.sentAdapter.refresh();

                // deleteMediaFiles has just removed every checked item, so nothing stays selected
                // and the button is turned off without re-checking the list.
                activity.setCleanEnabled(false);
            } else {
                activity.deleteSelected(activity.receivedFiles, activity.receivedItems);
                WhatsappDeleteUtil.deleteMediaFiles(activity.receivedItems);
                activity.receivedAdapter.refresh();

                activity.setCleanEnabled(false);
            }

            activity.updateCurrentTabTitle();


            StatisticsBean bean = StatisticsBean.create();
            // mediaType 0 reports wa_audio_del and 1 reports wa_file_del; any other value leaves
            // operationId unset.
            switch (activity.mediaType) {
                case 0:
                    bean.operationId = "wa_audio_del";
                    break;
                case 1:
                    bean.operationId = "wa_file_del";
                    break;
            }
            // entrance records the tab acted on: 2 for sent, 1 for received.
            if (activity.showingSent) {
                bean.entrance = "2";
            } else {
                bean.entrance = "1";
            }
            StatisticsReporter.report(bean);
        }
    }
}
