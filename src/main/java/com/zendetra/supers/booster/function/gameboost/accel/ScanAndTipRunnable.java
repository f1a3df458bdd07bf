/*
 * Worker-thread scan for GameBoostHelper. It narrows the running apps to boostable ones and stores
 * the estimated freeable and available memory on the helper. It then turns them into a 20..63
 * percentage and posts ShowTipRunnable to the main thread.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;

import java.util.List;

class ScanAndTipRunnable implements Runnable {
    final GameBoostHelper helper;
    final Context context;

    ScanAndTipRunnable(GameBoostHelper herper, Context context) {
        this.helper = herper;
        this.context = context;
    }

    @Override
    public void run() {
        MemoryInfoProvider provider = AppComponents.getInstance().getMemoryInfoProvider();
        List<RunningAppModel> appList = provider.getRunningApps();
        List<RunningAppModel> boostableList = BoostManager.getInstance().filterBoostable(appList);
        List<RunningAppModel> list = MemoryInfoProvider.filterAppList(context, boostableList);
        helper.boostableSize = helper.computeSize(list);
        helper.remainingSize = provider.getAvailableMemory();

        int level = 20;
        try {
            // Long division: for example, 60000 freeable and 140000 available gives 30. If both
            // are zero, ArithmeticException is thrown and caught, so level stays 20.
            level = (int) (helper.boostableSize * 100 / (helper.boostableSize + helper.remainingSize));
            if (level < 20) {
                level = 20;
            } else if (level > 63) {
                level = 63;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // toastShown is set on the main thread by ShowTipRunnable; checking it here skips posting
        // when a tip for this run has already appeared.
        if (!helper.toastShown) {
            BCleanerApplication.postToMainThread(new ShowTipRunnable(this, level));
        }
    }
}
