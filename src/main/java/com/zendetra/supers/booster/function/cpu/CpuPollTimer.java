/*
 * Drives CpuManager's sampling. The first tick of a run notifies listeners of the start. Each tick
 * with 30 s or less left closes the current sample, publishes it and opens a new one, and onFinish
 * notifies the end. The started flag pairs each start notice with one finish notice.
 */
package com.zendetra.supers.booster.function.cpu;

import android.os.CountDownTimer;

import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.List;

class CpuPollTimer extends CountDownTimer {


    final CpuManager manager;

    private boolean started = false;

    CpuPollTimer(CpuManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // 一个循环为50s
        if (!started) {
            manager.notifyStart();
            started = true;
        }
        // With the 50 s, 5 s schedule, the early ticks only send the start notice.
        if (millisUntilFinished <= 30 * 1000) {
            manager.dataSource.finishSampling();
            manager.cpuTime = manager.dataSource.getTotalCpuDelta();
            // The deltas are read after finishSampling closes the window.
            manager.totalTime = manager.dataSource.getAppCpuDelta();

            List<AppCpuUsage> usageList = manager.dataSource.getUsageList();
            manager.fillCleanInfo(usageList);
            manager.sortByUsage(usageList);
            manager.dispatchData(usageList);
            if (Loger.DEBUG) {
                manager.logUsage(usageList);
            }

            // Opens the next window so the following tick measures only the latest interval.
            manager.dataSource.startSampling();
        }
    }

    /**
     * Callback fired when the time is up.
     */
    @Override
    public void onFinish() {
        if (started) {
            manager.notifyFinish();
            started = false;
        }
    }
}
