/*
 * Opens the single-app uninstall screen for one package when any message reaches this handler,
 * running on the looper given at construction. The message contents are not read.
 */
package com.zendetra.supers.booster.function.clean;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.clean.activity.UninstallActivity;
import com.zendetra.supers.booster.function.clean.bean.CleanResidueBean;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class UninstallHandler extends Handler {
    final CleanActions owner;
    final String packageName;
    final CleanResidueBean appInfo;

    UninstallHandler(CleanActions bakActions, Looper looper, String packageName, CleanResidueBean appInfo) {
        super(looper);
        owner = bakActions;
        this.packageName = packageName;
        this.appInfo = appInfo;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The bean is stored before the activity starts, keyed by the same package name that is
        // passed as the "single" extra.
        SharedDataStore.put(packageName, appInfo);
        Intent intent = new Intent(owner.context, UninstallActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type",
                UninstallActivity.UninstallType.SINGLE.getValue());
        intent.putExtra("single", packageName);
        owner.context.startActivity(intent);
        StatisticsReporter.report("unin_dia_pop", 2);
    }
}
