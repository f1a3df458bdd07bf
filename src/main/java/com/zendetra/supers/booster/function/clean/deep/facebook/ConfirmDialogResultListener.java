/*
 * Handles the result of the delete confirmation dialog and does nothing when the user declines. On
 * confirm it deletes the checked files of the tab in view, through FacebookImgActivity.deleteFiles
 * and a WhatsappDeleteUtil call chosen by the static mediaType. It then refreshes that tab's list,
 * disables the clean button, recounts the tab title and reports a statistics event named after the
 * media type.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.view.WhatsappDeleteUtil;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

class ConfirmDialogResultListener implements ConfirmDialog.DismissListener {

    final FacebookImgActivity activity;

    ConfirmDialogResultListener(FacebookImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(boolean confirm) {
        if (confirm) {
            if (activity.primaryTabSelected) {
                // For type 1, deleteFiles is not called here; DeleteEventListener runs it with
                // in-place group removal when an EmptyStub event arrives. Types 2 and 3 call it
                // first with dirctDel false, so the checked paths and sizes are read before the
                // utility call and the groups are not trimmed.
                if(FacebookImgActivity.mediaType != 1){
                    activity.deleteFiles(activity.primaryFiles, activity.primaryGroups, false);
                }
                switch(FacebookImgActivity.mediaType){
                    case 1:
                        WhatsappDeleteUtil.deleteDuplicates(activity.primaryGroups, false);
                        break;
                    case 2:
                        WhatsappDeleteUtil.deleteDuplicateVideos(activity.primaryGroups);
                        break;
                    case 3:
                        WhatsappDeleteUtil.deleteDuplicateGroups(activity.primaryGroups);
                        break;
                }

                activity.primaryFragment.refreshData();
                activity.setCleanEnabled(false);
            } else {

                if(FacebookImgActivity.mediaType != 1){
                    activity.deleteFiles(activity.secondaryFiles, activity.secondaryGroups, false);
                }
                switch(FacebookImgActivity.mediaType){
                    case 1:
                        WhatsappDeleteUtil.deleteDuplicates(activity.secondaryGroups, false);
                        break;
                    case 2:
                        WhatsappDeleteUtil.deleteDuplicateVideos(activity.secondaryGroups);
                        break;
                    case 3:
                        WhatsappDeleteUtil.deleteDuplicateGroups(activity.secondaryGroups);
                        break;
                }

                activity.secondaryFragment.refreshData();
                activity.setCleanEnabled(false);
            }
            activity.updateCurrentTabTitle();
            StatisticsBean bean = StatisticsBean.create();
            // A mediaType outside 1 to 3 leaves operationId unset before the report.
            switch(FacebookImgActivity.mediaType){
                case 1:
                    bean.operationId = "fbpro_photo_del";
                    break;
                case 2:
                    bean.operationId = "fbpro_video_mess_del";
                    break;
                case 3:
                    bean.operationId = "fbpro_photo_mess_del";
                    break;
            }

            StatisticsReporter.report(bean);
        }
    }
}
