/*
 * Implements the sampler reads with CpuUtils. The baseline methods store the current total and app
 * CPU times and the per-package time map, and the end-of-sample methods subtract those baselines.
 */
package com.zendetra.supers.booster.function.cpu;

import android.content.Context;

import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;
import com.zendetra.supers.booster.util.CpuUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Computes per-package CPU usage from the collected CPU use times
 * taken at the start and at the end of a sample.
 */
public class CpuUsageSampler extends CpuSamplerBase {

    public CpuUsageSampler(Context context) {
        super(context);
    }

    private Map<String, Long> currentUsageTimes;
    private Map<String, Long> baselineUsageTimes;

    @Override
    void captureCpuTimeBaseline() {
        baselineTotalCpuTime = CpuUtils.getCpuTime(false);
        baselineAppCpuTime = CpuUtils.getCpuTime(true);
    }

    @Override
    void captureUsageBaseline() {
        baselineUsageTimes = CpuUtils.getSysCollectCpuUseTime(context);
    }

    @Override
    long readCpuTime(boolean cpu) {
        // Negative differences are clamped to 0: a baseline of 1000 with a reading of 1300 gives
        // 300, while a reading of 900 gives 0.
        long cpuTime = 0;
        if (cpu) {
            long temp = CpuUtils.getCpuTime(true)
                    - baselineAppCpuTime;
            cpuTime = temp > 0 ? temp : 0;
        } else {
            long tmp = CpuUtils.getCpuTime(false)
                    - baselineTotalCpuTime;
            cpuTime = tmp > 0 ? tmp : 0;
        }
        return cpuTime;
    }

    @Override
    List<AppCpuUsage> computeUsageList() {
        List<AppCpuUsage> list = new ArrayList<>();
        // Without a baseline map the list stays empty.
        if (baselineUsageTimes != null) {
            currentUsageTimes = CpuUtils.getSysCollectCpuUseTime(context);
            for (Map.Entry<String, Long> entry : currentUsageTimes.entrySet()) {
                String pkg = entry.getKey();
                Long currentTime = entry.getValue();
                long cpuTime;
                if (baselineUsageTimes.containsKey(pkg)) {
                    cpuTime = currentTime - baselineUsageTimes.get(pkg);
                } else {
                    cpuTime = currentTime;
                }
                if (cpuTime < 0) {
                    cpuTime = 0;
                }

                AppCpuUsage usage = new AppCpuUsage();
                usage.setPackageName(pkg);
                // The cumulative time goes to setFirstSeen and the delta to setLastSeen.
                usage.setFirstSeen(currentTime);
                usage.setLastSeen(cpuTime);
                // Percent of the app CPU delta: a package delta of 50 against an appCpuDelta of
                // 200 gives 25. A zero appCpuDelta gives this float division no finite result, but
                // getUsageList then returns an empty list.
                usage.setCpuPercent((int) ((cpuTime * 100.0f / appCpuDelta)));
                list.add(usage);
            }
        }
        return list;
    }

}
