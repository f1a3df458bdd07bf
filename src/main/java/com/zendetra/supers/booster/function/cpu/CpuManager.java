/*
 * Samples per-app CPU usage on a timer and hands each sample to registered CpuListener objects. A
 * SwitchState event with isEnabled false increments a counter in preferences and starts
 * CpuPollTimer. With isEnabled true, it cancels the timer and delivers the finish callback at
 * once. On each sampling tick, the timer calls the package-private methods in order: fill labels
 * and system flags from the cached app list, sort by usage, dispatch copies, then log in debug
 * builds. cpuTime and totalTime are written by the timer for logUsage.
 */
package com.zendetra.supers.booster.function.cpu;

import android.content.Context;
import android.os.CountDownTimer;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;
import com.zendetra.supers.booster.function.cpu.overheat.Temperature;
import com.zendetra.supers.booster.function.cpu.overheat.TemperatureLevel;
import com.zendetra.supers.booster.function.cpu.overheat.TemperatureUnit;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.log.FileLogger;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对cpu占用进行采样，并把数据发送给各个listener
 */

public class CpuManager {

    private static CpuManager instance;
    private CountDownTimer pollTimer;
    private Context context;
    private List<CpuListener> listeners;
    private SettingsCache prefs;
    CpuSamplerBase dataSource;
    long cpuTime, totalTime;
    private long screenLockCount;

    /**
     * The first caller's context is kept for the life of the instance; later calls ignore their
     * argument.
     */
    static public CpuManager getInstance(Context context) {
        if (instance == null) {
            instance = new CpuManager(context);
        }
        return instance;
    }

    private CpuManager(Context context) {
        listeners = new ArrayList<CpuListener>();
        // 总时长 50s，每 5s 回调一次
        pollTimer = new CpuPollTimer(this, 50 * 1000, 5 * 1000);
        this.context = context;
        BCleanerApplication.getEventBus().register(this);

        prefs = new SettingsCache(context);
        dataSource = new CpuUsageSampler(this.context);
    }

    public void onEventMainThread(SwitchState switchState) {
        if(switchState.isEnabled()) {
            // cancel
            pollTimer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called here to let listeners
            // see the end of a run cut short. The timer's started flag makes this do nothing if no
            // tick has happened.
            pollTimer.onFinish();
        } else {
            // screenLockCount keeps the value from before the increment, and logUsage prints it in
            // each log header.
            screenLockCount = prefs.getLong("key_screen_lock_times", 0L);
            prefs.putLong("key_screen_lock_times", screenLockCount + 1L);
            pollTimer.start();
        }
    }

    /**
     * Each listener receives its own ArrayList, so one listener reordering or removing items does
     * not affect the others; the AppCpuUsage objects themselves are shared.
     */
    void dispatchData(List<AppCpuUsage> list) {
        /**
         * 每个listener得到一份数据的副本
         */
        for (CpuListener l : listeners) {
            List<AppCpuUsage> dispatchList = new ArrayList<AppCpuUsage>();
            for(AppCpuUsage usage: list) {
                dispatchList.add(usage);
            }

            l.onData(dispatchList);
        }
    }

    final void notifyStart() {
        for (CpuListener l : listeners) {
            l.onStart();
        }
    }

    final void notifyFinish() {
        for (CpuListener l : listeners) {
            l.onFinish();
        }
    }

    public void addListener(CpuListener l) {
        // contains uses equals, so adding the same listener twice keeps a single entry.
        if (!listeners.contains(l))
            listeners.add(l);
    }

    public interface CpuListener {
        void onStart();

        void onData(List<AppCpuUsage> list);

        void onFinish();
    }


    /**
     * Matches each sample to the cached app with the same package name. Samples with no match keep
     * their label and flag. A matched system app is marked flagged, which logUsage then skips.
     */
    final void fillCleanInfo(List<AppCpuUsage> data) {
        context.getPackageManager();
        Map<String, AppItemInfo> map = cleanItemMap();
        for (AppCpuUsage rp : data) {
            AppItemInfo info = map.get(rp.getPackageName());
            if (info != null) {
                rp.setLabel(info.getAppName());
                rp.setFlagged(info.isSysApp());
            }
        }
    }

    /**
     * If the cache holds two entries for one package, the later one wins.
     */
    private Map<String, AppItemInfo> cleanItemMap() {
        ArrayList<AppItemInfo> list =  CacheManager.getInstance().getAllApps();
        Map<String, AppItemInfo> map = new HashMap<String, AppItemInfo>();
        for (AppItemInfo item : list) {
            map.put(item.getPackageName(), item);
        }
        return map;
    }

    final void sortByUsage(List<AppCpuUsage> list) {
        // Sorts in place, largest lastSeen first.
        Collections.sort(list, new CpuUsageComparator(this));
    }
    /**
     * Writes one line per non-flagged app with a nonzero lastSeen, showing its share as
     * lastSeen*100/totalTime; for example, lastSeen 50 with totalTime 1000 prints 5.00%. The
     * division is in float, so a zero totalTime prints Infinity or NaN rather than throwing.
     */
    final void logUsage(List<AppCpuUsage> procList) {
        Temperature temperature = CpuProblemManager.getInstance().getProblem().getTemperature();

        temperature.toCelsius();
        String screenLockTimesStr = "==============" + screenLockCount + "=================";
        String logHeader = "\n" + screenLockTimesStr + "\nCpu: " + temperature.getIntValue() + "度 " +
            + cpuTime + " / " + totalTime + "\n";

        StringBuilder logContent = new StringBuilder(logHeader);

        Loger.i("CpuManager", "cpu time / cpu total time: " + cpuTime + "/" + totalTime);
        float total = 0;
        for (AppCpuUsage p : procList) {
            if (p.getLastSeen() > 0 && !p.isFlagged()) {
                String msg = "[" + p.getLabel() + "](" + p.getLastSeen() + "){" + p.getFirstSeen() + "}<" +
                        String.format("%.2f", p.getLastSeen() * 100.0f / totalTime) + "% /"
                        + String.format("%.2f",cpuTime * 100.0f / totalTime) + "%>";

                logContent.append(msg + "\n");
                Loger.i("CpuManager", msg);
                // Sums lastSeen over the logged apps so the closing line can compare it with
                // cpuTime.
                total += p.getLastSeen();
            }
        }

        logContent.append("-----------------------------------------------");
        FileLogger.writeFileLogger(logContent.toString(), "cpu_log.txt");
        Loger.i("CpuManager", "cpu 统计结束 " + total + "/"+ cpuTime + "  temperature:" + temperature.getIntValue());
        Loger.i("CpuManager", "-----------------------------------------------");
    }

    /**
     * A problem process gives 4 ahead of any status, HIGHTEMP gives 5 and OVERHEAT 6. Otherwise,
     * including BLOCK, the temperature band decides: State1 to State3 give 1 to 3, and any other
     * band leaves the default 1. For example, no problem, NORMAL status and a State2 temperature
     * returns 2.
     */
    public static int getCpuLevel(CpuStatus status, float temperature, boolean isProblemProcess) {
        /*
        依据cpu温度和是否有超能耗优先级进行统计
         */
        int level = 1;
        if (isProblemProcess) {
            level = 4;
        } else if (CpuStatus.HIGHTEMP.equals(status)) {
            level = 5;
        } else if (CpuStatus.OVERHEAT.equals(status)) {
            level = 6;
        } else {
            TemperatureLevel l = TemperatureLevel.fromTemperature(new Temperature(temperature, TemperatureUnit.Celsius));
            if (TemperatureLevel.State1.equals(l)) {
                level = 1;
            } else if (TemperatureLevel.State2.equals(l)) {
                level = 2;
            } else if (TemperatureLevel.State3.equals(l)) {
                level = 3;
            }
        }
        return level;
    }
}
