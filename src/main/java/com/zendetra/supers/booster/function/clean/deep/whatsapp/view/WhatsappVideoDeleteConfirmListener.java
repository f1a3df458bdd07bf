/*
 * Handles the close of the video delete confirmation. On confirm it picks the sent or received tab
 * from isSentTab and has the activity clear selected entries from that tab's files and groups. It
 * removes the checked videos through WhatsappDeleteUtil, refreshes that tab's fragment and
 * disables the clean button. It then updates the tab title and reports wa_video_del.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class WhatsappVideoDeleteConfirmListener implements ConfirmDialog.DismissListener {
    final WhatsappVideoActivity activity;

    WhatsappVideoDeleteConfirmListener(WhatsappVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(boolean confirmed) {
        if (confirmed) {
            if (activity.isSentTab) {
                activity.deleteSelected(activity.sentFiles, activity.sentGroups);
                // deleteDuplicateVideos drops checked files and emptied groups from the list in
                // place, so the fragment refresh must follow it to show the change.
                WhatsappDeleteUtil.deleteDuplicateVideos(
                        activity.sentGroups);
                activity.sentFragment.refresh();

                activity.setCleanEnabled(false);
            } else {
                activity.deleteSelected(activity.receivedFiles, activity.receivedGroups);
                WhatsappDeleteUtil.deleteDuplicateVideos(
                        activity.receivedGroups);
                activity.receivedFragment.refresh();

                activity.setCleanEnabled(false);
            }

            activity.updateTabTitle();

            StatisticsBean bean = StatisticsBean.create();
            bean.operationId = "wa_video_del";
            // entrance records the tab acted on: 2 for sent, 1 for received.
            if (activity.isSentTab) {
                bean.entrance = "2";
            } else {
                bean.entrance = "1";
            }

            StatisticsReporter.report(bean);
        }
    }
}
