/*
 * Gathers apps with CPU problems across polling runs, hands them out on request, and holds the
 * tunable thresholds. The constructor registers a CpuProblemRecorder with CpuManager. That
 * recorder fills detectedProblems during a run and stores it through CpuProblemDb at the end, and
 * fetchCpuProcesses reads and clears that store. The threshold getters read preferences only in
 * debug builds and otherwise return fixed defaults.
 */
package com.zendetra.supers.booster.function.cpu;

import android.content.Context;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.cpu.db.CpuProblemDb;
import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CpuMonitor {



    private static CpuMonitor instance;
    SettingsCache prefs;

    CpuProblemDb usageCollector;
    private CpuManager cpuManager;
    /**
     * Maps each package name to the highest CPU percentage seen in the current run;
     * CpuProblemRecorder writes it.
     */
    Map<String, Integer> detectedProblems = new HashMap<String, Integer>();

    Context context;



    private CpuMonitor(Context context) {
        this.context = context;
        prefs = AppComponents.getInstance().getSettingsCache();
        cpuManager = CpuManager.getInstance(context);
        usageCollector = new CpuProblemDb(context);
        cpuManager.addListener(new CpuProblemRecorder(this));
    }

    /**
     * The first caller's context is kept. Creating the instance also registers the recorder, so
     * recording begins on first use.
     */
    static public CpuMonitor getInstance(Context context) {
        if(instance == null) {
            instance = new CpuMonitor(context);
        }
        return instance;
    }

    /**
     * The store is cleared after loading, so each saved set is returned only once.
     */
    public List<AppCpuUsage> fetchCpuProcesses() {
        List<AppCpuUsage> resultList = usageCollector.loadProblems();
        removeOverloaded(resultList);
        usageCollector.clearProblems();
        return resultList;
    }

    /**
     * Drops entries at 90 percent or more; a null or empty list passes through unchanged.
     */
    private void removeOverloaded(List<AppCpuUsage> problemList) {
        if (problemList != null && !problemList.isEmpty()) {
            Iterator<AppCpuUsage> iter = problemList.iterator();
            while (iter.hasNext()) {
                AppCpuUsage proc = iter.next();
                if (proc.getCpuPercent() >= 90) {
                    iter.remove();
                }
            }
        }
    }





    /**
     * Release builds always get 15; only debug builds use the value written by
     * setProblemPercentage.
     */
    public static int getProblemPercentage(SettingsCache prefs) {
        if(Loger.DEBUG) {
            return prefs.getInt("key_cpu_problem_percentage", 15);
        } else {
            return 15;
        }
    }

    public static int getBlockPercentage(SettingsCache prefs) {
        if(Loger.DEBUG) {
            return prefs.getInt("key_cpu_block_percentage", 30);
        } else {
            return 30;
        }
    }

    public static int getHighTempThreshold(SettingsCache prefs) {
        if(Loger.DEBUG) {
            return prefs.getInt("key_cpu_high_temp", 42);
        } else {
            return 42;
        }
    }

    public static int getOverheatThreshold(SettingsCache prefs) {
        if(Loger.DEBUG) {
            return prefs.getInt("key_cpu_overheat_temp", 50);
        } else {
            return 50;
        }
    }

    /**
     * The setters write in any build, but the matching getters read the value only when
     * Loger.DEBUG is set.
     */
    public static void setProblemPercentage(SettingsCache prefs, int percentage) {
        prefs.putInt("key_cpu_problem_percentage", percentage);
    }

    public static void setBlockPercentage(SettingsCache prefs, int percentage) {
        prefs.putInt("key_cpu_block_percentage", percentage);
    }

    public static void setHighTempThreshold(SettingsCache prefs, int temperature) {
        prefs.putInt("key_cpu_high_temp", temperature);
    }

    public static void setOverheatThreshold(SettingsCache prefs, int temperature) {
        prefs.putInt("key_cpu_overheat_temp", temperature);
    }


    public static int getProblemTypeTest(SettingsCache prefs) {
        if (Loger.DEBUG) {
            return prefs.getInt("key_cpu_problem_type_test", 0);
        } else {
            return 0;
        }
    }

    public static void setProblemTypeTest(SettingsCache prefs, int ignore) {
        prefs.putInt("key_cpu_problem_type_test", ignore);
    }

    /**
     * True only in debug builds, when AppComponents exists and the stored test type equals 1.
     */
    public static boolean isTestModeEnabled() {
        AppComponents c = AppComponents.getInstance();
        boolean result = false;
        if(Loger.DEBUG && c != null)
            result = getProblemTypeTest(c.getSettingsCache()) == 1;
        return result;
    }

    /**
     * Gives the same result as isTestModeEnabled.
     */
    public static boolean isTestEnabled() {
        return isTestModeEnabled();
    }
}
