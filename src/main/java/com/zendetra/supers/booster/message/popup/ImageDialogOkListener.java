/*
 * Handles the image dialog's confirm tap: reports a click with entrance "1" tagged by the dialog
 * id, starts the intent built from the stored action type and URL, then finishes the activity at
 * once without the closing fade.
 */
package com.zendetra.supers.booster.message.popup;

import android.content.Intent;
import android.view.View;

import com.zendetra.supers.booster.service.TransitHelper;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

class ImageDialogOkListener implements View.OnClickListener
{
    final RemotePopUpDialogActivity activity;

    ImageDialogOkListener(RemotePopUpDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "wec_pop_cli";
        bean.entrance = "1";//x 1-确定
        bean.tab = activity.dialogData.getString("dialog_id");
        StatisticsReporter.report(bean);
        Intent intent = TransitHelper.createEntryIntentNoExtra(activity,
                activity.dialogData.getInt("dialog_action"),
                -1,
                activity.dialogData.getString("dialog_action_url"));
        // The intent goes to startService, not startActivity, and both action values come from the
        // bundle the manager filled.
        activity.startService(intent);
        activity.finish();
    }
}
