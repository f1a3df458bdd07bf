/*
 * Tracks the latest CPU report and decides which one the UI shows. init creates the single
 * instance, and scanCpuProblem builds a report from the current temperature and per-app usage.
 * updateProblem keeps that report in problem and saves it as JSON in settings; onStop reads the
 * JSON back and posts a CpuProblemUpdater to assign it. getProblem serves displayedProblem and
 * rebuilds it through refreshProblem after it is cleared. needsCooling judges that report against
 * the cooling time that dismissProblem records.
 */
package com.zendetra.supers.booster.function.cpu;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.cpu.info.CpuGovernor;
import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;
import com.zendetra.supers.booster.function.cpu.overheat.CpuReport;
import com.zendetra.supers.booster.function.cpu.overheat.Temperature;
import com.zendetra.supers.booster.function.cpu.overheat.TemperatureLevel;
import com.zendetra.supers.booster.function.cpu.overheat.TemperatureUnit;
import com.zendetra.supers.booster.guard.ServiceTask;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.CpuUtils;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;

public class CpuProblemManager extends ServiceTask {
    private static CpuProblemManager instance;
    private Context context;
    /**
     * Last report set by updateProblem or CpuProblemUpdater; it is package-visible so that
     * runnable can assign it. displayedProblem is the copy getProblem returns.
     */
    CpuReport problem;
    private CpuReport displayedProblem;
    private SettingsCache preferences;

    private CpuProblemManager(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = AppComponents.getInstance().getSettingsCache();
    }

    public static void init(Context context) {
        instance = new CpuProblemManager(context);
    }

    public static CpuProblemManager getInstance() {
        return instance;
    }

    public void updateProblem(CpuReport report) {
        problem = report;
        // Clearing the displayed report makes the next getProblem rebuild it from the new one.
        displayedProblem = null;
        saveProblem(report);
    }

    private void saveProblem(CpuReport report) {
        // A null report leaves the previously saved JSON in place.
        if (report != null) {
            String problemStr = report.toJson();
            preferences.putString("key_cpu_problem", problemStr);
        }
    }

    private CpuReport loadProblem() {
        String problemStr = preferences.getString("key_cpu_problem", "");
        return CpuReport.fromJson(problemStr, preferences);
    }

    private Temperature loadCoolingTemperature() {
        // Stored as an int in Celsius; -1 comes back when no cooling temperature was ever
        // recorded.
        return new Temperature(preferences.getInt("key_cpu_temp_after_cooling", -1), TemperatureUnit.Celsius);
    }

    public void recordCoolingTemperature(Temperature temp) {
        // loadCoolingTemperature reads the stored int back as Celsius, so toCelsius is called
        // before the value is taken.
        temp.toCelsius();
        preferences.putInt("key_cpu_temp_after_cooling", temp.getIntValue());
    }

    public boolean isRecentlyCooled() {
        SettingsCache prefs = AppComponents.getInstance().getSettingsCache();
        long lastCooling = prefs.getLong("key_cpu_systime_cooling", -1L);
        // 5 * 60 * 1000 is 300,000 ms. With no recorded time, the default -1 makes the difference
        // roughly the whole current epoch time, so the result is false.
        return System.currentTimeMillis() - lastCooling < 5 * 60 * 1000;
    }

    private boolean wasCooledWithin6Hours() {
        SettingsCache prefs = AppComponents.getInstance().getSettingsCache();
        long lastCooling = prefs.getLong("key_cpu_systime_cooling", -1L);
        // Same test over 21,600,000 ms, which is six hours.
        return System.currentTimeMillis() - lastCooling < 6 * 60 * 60 * 1000;
    }

    private void recordCoolingTime() {
        AppComponents.getInstance().getSettingsCache().putLong("key_cpu_systime_cooling", System.currentTimeMillis());
    }

    @Override
    public void onStop() {
        CpuReport prev = loadProblem();
        // The saved report is assigned on the main thread through CpuProblemUpdater rather than
        // here.
        BCleanerApplication.postToMainThread(new CpuProblemUpdater(this, prev));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRun() {
    }

    /**
     * Builds a fresh report without storing it; pass the result to updateProblem to keep it.
     */
    public CpuReport scanCpuProblem() {
        int cpuTemp = CpuUtils.getCpuTemp();
        List<AppCpuUsage> cpuMonitoredApps = CpuMonitor.getInstance(context).fetchCpuProcesses();
        Temperature temperature = new Temperature(cpuTemp, TemperatureUnit.Celsius);
        CpuStatus mode = CpuStatus.resolveStatus(temperature, cpuMonitoredApps, preferences);
        return new CpuReport(mode, temperature, cpuMonitoredApps, System.currentTimeMillis());
    }

    /**
     * 20 * 60 * 1000 is 1,200,000 ms, so a report detected 25 minutes ago is stale and one from 15
     * minutes ago is not.
     */
    private boolean isProblemStale() {
        return problem == null
                || (System.currentTimeMillis() - problem.getDetectedTime() > 20 * 60 * 1000);
    }

    public void refreshProblem() {
        // With no fresh report a NORMAL report is shown. Within five minutes of a dismissal it
        // carries the saved cooling temperature; otherwise it carries the live temperature, and it
        // is built only if nothing is displayed yet. A fresh report is copied field by field.
        if (problem == null || isProblemStale()) {
            if (isRecentlyCooled()) {
                Temperature coolingTemperature = loadCoolingTemperature();
                displayedProblem = new CpuReport(CpuStatus.NORMAL, coolingTemperature, null, System.currentTimeMillis());
            } else if (displayedProblem == null) {
                Temperature temperature = new Temperature(CpuUtils.getCpuTemp(), TemperatureUnit.Celsius);
                displayedProblem = new CpuReport(CpuStatus.NORMAL, temperature, null, System.currentTimeMillis());
            }
        } else {
            displayedProblem = new CpuReport(problem.getMode(), problem.getTemperature(), problem.getApps(), problem.getDetectedTime());
        }
    }

    public CpuReport getProblem() {
        // In debug builds with testing on, a fixed sample is returned instead; it is null when
        // test mode is off.
        if (Loger.DEBUG && CpuMonitor.isTestEnabled()) {
            return buildDebugProblem();
        } else {
            if (displayedProblem == null) {
                refreshProblem();
            }
            return displayedProblem;
        }
    }

    /**
     * Unlike clearProblem, this also records the current time, which opens the five-minute window
     * of isRecentlyCooled and the six-hour window of needsCooling.
     */
    public void dismissProblem() {
        displayedProblem = null;
        clearState();
        recordCoolingTime();
    }

    public void clearProblem() {
        displayedProblem = null;
        clearState();
    }

    public void clearDisplayedProblem() {
        displayedProblem = null;
    }

    /**
     * Empties the saved JSON so that a later onStop reads an empty string rather than the old
     * report, then posts a CpuGovernor event on the application event bus.
     */
    private void clearState() {
        problem = null;
        preferences.putString("key_cpu_problem", "");
        BCleanerApplication.getEventBus().post(new CpuGovernor());
    }

    /**
     * Returns false whenever a cooling was recorded in the last six hours. Otherwise, a report
     * with a problem needs cooling only in HIGHTEMP or OVERHEAT mode, not BLOCK. A report without
     * one needs cooling when its level is State2 or State3.
     */
    public boolean needsCooling() {
        CpuReport report = getProblem();
        if (report == null) {
            return false;
        }
        TemperatureLevel level = TemperatureLevel.fromTemperature(report.getTemperature());
        if (!wasCooledWithin6Hours()) {
            if (report.hasProblem()) {
                return CpuStatus.HIGHTEMP.equals(report.getMode()) || CpuStatus.OVERHEAT.equals(report.getMode());
            } else {
                return !wasCooledWithin6Hours() && (TemperatureLevel.State2.equals(level) || TemperatureLevel.State3.equals(level));
            }
        }
        return false;
    }

    private List<AppCpuUsage> buildDebugUsageList() {
        AppCpuUsage usage = new AppCpuUsage();
        usage.setPackageName("com.zendetra.supers.booster");
        usage.setCpuPercent(35);

        List<AppCpuUsage> l = new ArrayList<>();
        l.add(usage);
        return l;
    }

    private CpuReport buildDebugProblem() {
        return CpuMonitor.isTestModeEnabled() ?
                new CpuReport(CpuStatus.BLOCK, new Temperature(40.0F, TemperatureUnit.Celsius),
                        buildDebugUsageList(), System.currentTimeMillis())
                : null;
    }

}
