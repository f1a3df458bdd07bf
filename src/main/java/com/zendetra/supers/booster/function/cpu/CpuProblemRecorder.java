/*
 * Listens to CpuManager runs and keeps, per package, the highest CPU percentage above the problem
 * threshold in CpuMonitor's shared map. On start, a run clears the map and the stored problems.
 * Each sample updates the map, and on finish the map is saved and CpuProblemDetectedEvent is
 * posted. Each callback does nothing unless CpuNotification.isDue returns true.
 */
package com.zendetra.supers.booster.function.cpu;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.notification.types.CpuNotification;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.List;

class CpuProblemRecorder implements CpuManager.CpuListener {

    final CpuMonitor monitor;

    CpuProblemRecorder(CpuMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onData(List<AppCpuUsage> list) {
        if(CpuNotification.isDue()) {
            Loger.i("CpuProblemRecorder", "onDataChanged");
            for (AppCpuUsage process : list) {
                String packageName = process.getPackageName();
                process.getLastSeen();
                int percentage = process.getCpuPercent();
                // The test is strictly above the threshold: with the default 15, an app at 15
                // percent is skipped and one at 16 is recorded. Packages that MemoryInfoProvider
                // reports as ignored are never recorded.
                if (percentage > CpuMonitor.getProblemPercentage(monitor.prefs)
                        && !MemoryInfoProvider.getInstance(monitor.context).isIgnored(packageName)) {
                    Loger.i("CpuProblemRecorder", process.getPackageName() + " : " + percentage);
                    // Keeps the maximum: samples of 20, then 35, then 25 leave 35.
                    if (monitor.detectedProblems.containsKey(packageName)) {
                        // 发现更加严重的问题
                        if (percentage > monitor.detectedProblems.get(packageName)) {
                            monitor.detectedProblems.put(packageName, percentage);
                            Loger.i("CpuProblemRecorder", "more serious cpu problem detected!");
                        }
                    } else {
                        monitor.detectedProblems.put(packageName, percentage);
                        Loger.i("CpuProblemRecorder", "cpu problem detected!");
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        if(CpuNotification.isDue()) {
            Loger.i("CpuProblemRecorder", "onStart");
            monitor.detectedProblems.clear();
            monitor.usageCollector.clearProblems();
        }
    }

    @Override
    public void onFinish() {
        if(CpuNotification.isDue()) {
            Loger.i("CpuProblemRecorder", "onFinish");
            // Saves the map as it stands; the map itself is only cleared at the next start.
            monitor.usageCollector.saveProblems(monitor.detectedProblems);

            BCleanerApplication.postEvent(new CpuProblemDetectedEvent());
            Loger.i("CpuProblemRecorder", "post CpuProblemRecorderDetectIssueEvent");
        }

    }
}
