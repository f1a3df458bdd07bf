/*
 * View for the usage-access card, together with the poll that follows its click. openUsageSettings
 * opens the system settings and queues two messages on one static handler: a check every 500 ms
 * and a stop after 60 s. When a check sees the permission granted, it reports a statistics event,
 * starts HomeActivity in a new task and cancels the timeout. The timeout instead clears both
 * pending messages. The handler and its helpers are static, so the poll holds no reference to the
 * view.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.log.Loger;

public class UsageStatsPermissionView extends BaseCardView {
    
    public UsageStatsPermissionView(final Context context) {
        super(context);
    }

    @Override
    protected void onInflate(final ViewGroup layout) {
        super.onInflate(layout);
        
        final String title = this.getText(R.string.finish_page_card_activate_usage_stats_permission_title);
        this.setHtmlText(nameView, title);
        final String desc = this.getText(R.string.finish_page_card_activate_usage_stats_permission_desc);
        this.setHtmlText(descView, desc);
        this.iconView.setImageResource(R.drawable.function_ad_icon_info);
        this.buttonView.setText(R.string.finish_page_card_activate_usage_stats_permission_btn);
        this.buttonView.setOnClickListener(new UsageStatsClickListener(this));
    }

    @Override
    protected int getCardId() {
        return 16;
    }
    
    final void openUsageSettings() {
        AppUtils.openUsageAccess(BCleanerApplication
            .getAppContext());
        // The first check comes after 500 ms, and each failed check queues the next one.
        usageHandler.sendEmptyMessageDelayed(MSG_WHAT_CHECK_USAGE, 500);
        // Ends the polling after 60,000 ms if the permission never arrives.
        usageHandler.sendEmptyMessageDelayed(MSG_WHAT_CHECK_USAGE_TIMEOUT,
            60 * 1000);
    }

    private static final int MSG_WHAT_CHECK_USAGE = 0;
    private static final int MSG_WHAT_CHECK_USAGE_TIMEOUT = 1;
    /**
     * Static nested class, so queued messages keep no reference to any card view.
     */
    private static final class UsageCheckHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == MSG_WHAT_CHECK_USAGE) {
                Loger.d("ActivateUsageStatsPermission", "MSG_WHAT_CHECK_USAGE");
                // Clearing first merges the chains, so a second openUsageSettings call still
                // leaves only one pending check.
                usageHandler.removeMessages(MSG_WHAT_CHECK_USAGE);
                // Not granted yet, so the next check runs in 500 ms.
                if (!UsageStatsPermissionCard.isUsageAccessGranted()) {
                    usageHandler
                        .sendEmptyMessageDelayed(MSG_WHAT_CHECK_USAGE, 500);
                } else {
                    Loger.d("ActivateUsageStatsPermission", "has allowed");
                    // On grant, reports the event, brings HomeActivity forward and cancels the
                    // pending timeout.
                    logPermissionGranted();
                    returnToMainActivity();
                    usageHandler
                        .removeMessages(MSG_WHAT_CHECK_USAGE_TIMEOUT);
                }
            } else if (msg.what == MSG_WHAT_CHECK_USAGE_TIMEOUT) {
                Loger.d("ActivateUsageStatsPermission",
                    "MSG_WHAT_CHECK_USAGE_TIMEOUT");
                // The timeout drops the pending check and any further timeout, ending the poll
                // without reporting anything.
                usageHandler.removeMessages(MSG_WHAT_CHECK_USAGE);
                usageHandler
                    .removeMessages(MSG_WHAT_CHECK_USAGE_TIMEOUT);
            }
        }
    }
    
    /**
     * Created when the class is initialized, using the no-argument Handler constructor, which
     * binds to that thread's Looper; that thread must therefore have a Looper, as the main thread
     * does.
     */
    private static Handler usageHandler = new UsageCheckHandler();
    
    /**
     * Reports operation id gui_aut_suc once the grant has been seen.
     */
    private static final void logPermissionGranted() {
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "gui_aut_suc";
        StatisticsReporter.report(bean);
    }
    
    private static void returnToMainActivity() {
        Loger.d("ActivateUsageStatsPermission",
            "permission granted, back to mainActivity");
        // This is the application context, so startActivity needs the NEW_TASK flag added below.
        final Context context = com.zendetra.supers.booster.application.BCleanerApplication
            .getAppContext().getApplicationContext();
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
