/*
 * Handles taps on the like-us notification, matched by LikeUsNotificationManager.ACTION_CLICK: it
 * calls AppUtils.likeUsOnFacebook and reports a click statistic. The manager registers this
 * receiver at runtime, and only when the notification is not blocked.
 */
package com.zendetra.supers.booster.function.likeus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.log.Loger;

public class LikeUsBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (LikeUsNotificationManager.ACTION_CLICK.equals(intent.getAction())) {
            AppUtils.likeUsOnFacebook(context);

            Loger.d("LikeUsNotificationManager", "notification click");
            logClickStatistic();
        }
    }

    private void logClickStatistic() {
        // Each tap sends one event with the operation id like_notice_cli.
        StatisticsBean sb = new StatisticsBean();
        sb.operationId = "like_notice_cli";
        StatisticsReporter.report(sb);
    }
}
