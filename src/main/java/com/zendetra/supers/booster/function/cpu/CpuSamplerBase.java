/*
 * startSampling has subclasses capture baselines, and finishSampling has them compute deltas and a
 * usage list from those baselines. The key_screen_lock value in settings gates both calls, so each
 * start pairs with one finish.
 */
package com.zendetra.supers.booster.function.cpu;

import android.content.Context;

import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;
import com.zendetra.supers.booster.guard.SettingsCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures CPU time deltas and per-app usage between {@link #startSampling()}
 * and {@link #finishSampling()}; the sampling state is kept in settings.
 */
public abstract class CpuSamplerBase {

    protected Context context;
    protected SettingsCache preferences;
    protected long baselineTotalCpuTime;
    protected long baselineAppCpuTime;
    protected List<AppCpuUsage> usageList;
    protected long totalCpuDelta;
    protected long appCpuDelta;
    abstract long readCpuTime(boolean cpu);
    abstract void captureUsageBaseline();
    abstract List<AppCpuUsage> computeUsageList();
    abstract void captureCpuTimeBaseline();

    public CpuSamplerBase(Context context) {
        this.context = context;
        this.preferences = new SettingsCache(context);
    }

    public void startSampling() {
        // Only an unset value (-1), or 1 left by a finished sample, starts a sample; while the
        // value is 0, a second call keeps the first baseline.
        int stat = preferences.getInt("key_screen_lock", -1);
        if (stat == -1 || stat == 1) {
            captureCpuTimeBaseline();
            captureUsageBaseline();
            preferences.putInt("key_screen_lock", 0);
        }
    }

    public void finishSampling() {
        int stat = preferences.getInt("key_screen_lock", -1);
        // Finishing without a started sample does nothing. appCpuDelta is read before
        // computeUsageList because that method divides by it.
        if (stat == 0) {
            appCpuDelta = readCpuTime(true);
            totalCpuDelta = readCpuTime(false);
            usageList = computeUsageList();
            preferences.putInt("key_screen_lock", 1);
        }
    }

    public List<AppCpuUsage> getUsageList() {
        // If either delta is zero, a new empty list is returned. Nonzero deltas are set only by
        // finishSampling, which also sets usageList.
        if (totalCpuDelta == 0 || appCpuDelta == 0) {
            return new ArrayList<>();
        }
        return usageList;
    }

    public long getTotalCpuDelta() {
        return totalCpuDelta;
    }

    public long getAppCpuDelta() {
        return appCpuDelta;
    }

}
