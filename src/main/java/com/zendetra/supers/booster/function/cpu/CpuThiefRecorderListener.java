/*
 * Receives CpuManager callbacks for CpuThiefRecorder. onStart resets the run's map and clears
 * stored thieves when the day changed, onData keeps each package's highest percent, and onFinish
 * saves the map.
 */
package com.zendetra.supers.booster.function.cpu;

import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.List;

/**
 * record statistics.
 */
class CpuThiefRecorderListener implements CpuManager.CpuListener {

    final CpuThiefRecorder recorder;

    CpuThiefRecorderListener(CpuThiefRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onStart() {
        Loger.i("CpuThiefRecorder", "onStart");
        // Emptying the map first keeps one run's peaks from carrying into the next.
        recorder.detectedProblems.clear();
        if (recorder.isNewDay()) {
            // mark today also says the database is cleared today.
            recorder.markToday();
            recorder.thiefRecordStore.clearThieves();
        }
    }

    @Override
    public void onData(List<AppCpuUsage> list) {
        Loger.i("CpuThiefRecorder", "onDataChanged");
        for (AppCpuUsage usage : list) {
            String pkg = usage.getPackageName();
            int cpu = usage.getCpuPercent();
            // Entries at 0 percent and packages that MemoryInfoProvider marks as ignored are
            // skipped.
            if (cpu > 0 && !MemoryInfoProvider.getInstance(recorder.context).isIgnored(pkg)) {
                Loger.i("CpuThiefRecorder", "[" + usage.getPackageName() + " : " + cpu + "]");
                if (recorder.detectedProblems.containsKey(pkg)) {// update
                    int oldCpu = recorder.detectedProblems.get(pkg);
                    // Only a higher value replaces the stored one: 20, then 35, then 10 leaves 35.
                    if (cpu > oldCpu) {// check most heavily occupied cpu
                        recorder.detectedProblems.put(pkg, cpu);
                        Loger.i("CpuThiefRecorder", "more serious cpu problem detected!");
                    }
                } else {
                    recorder.detectedProblems.put(pkg, cpu);
                    Loger.i("CpuThiefRecorder", "cpu problem detected!");
                }
            }
        }
    }

    @Override
    public void onFinish() {
        Loger.i("CpuThiefRecorder", "onFinish");
        // An empty map writes nothing, so a run with no usage leaves the store unchanged.
        if (!recorder.detectedProblems.isEmpty()) {
            recorder.thiefRecordStore.saveThieves(recorder.detectedProblems);
        }
    }

}
