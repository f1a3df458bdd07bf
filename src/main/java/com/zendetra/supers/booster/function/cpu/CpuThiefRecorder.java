/*
 * Lazily creates the single instance, which keeps per package the peak CPU percent reported during
 * one CpuManager run and stores daily records in CpuThiefDb. Its listener fills detectedProblems
 * and uses isNewDay and markToday to clear the database once per calendar day.
 */
package com.zendetra.supers.booster.function.cpu;

import android.content.Context;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.function.cpu.db.CpuThiefDb;
import com.zendetra.supers.booster.guard.SettingsCache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CpuThiefRecorder {

    private static CpuThiefRecorder instance;
    private CpuManager sampler;
    private SettingsCache preferences;
    Context context;
    /**
     * Maps package name to the highest CPU percent seen in the current run; shared with
     * CpuThiefRecorderListener.
     */
    Map<String, Integer> detectedProblems = new HashMap<>();

    CpuThiefDb thiefRecordStore;

    public static CpuThiefRecorder getInstance(Context context) {
        if (instance == null) {
            AppDataStore cpuProblemStore = AppComponents.getInstance().getAppDataStore();
            instance = new CpuThiefRecorder(context, cpuProblemStore);
        }
        return instance;
    }

    private CpuThiefRecorder(Context context, AppDataStore cpuProblemStore) {
        this.context = context;
        this.preferences = AppComponents.getInstance().getSettingsCache();
        this.sampler = CpuManager.getInstance(context);
        this.thiefRecordStore = new CpuThiefDb(context, cpuProblemStore);
        this.sampler.addListener(new CpuThiefRecorderListener(this));
    }

    final boolean isNewDay() {
        String day = formatToday();
        String mark = preferences.getString("key_cpu_thief_mark_day", "");
        // The default empty mark never equals a formatted day, so the first check counts as a new
        // day.
        return !mark.equals(day);
    }

    final void markToday() {
        preferences.putString("key_cpu_thief_mark_day", formatToday());
    }

    private String formatToday() {
        // An eight-digit year, month, day string in the default time zone, so the day changes at
        // local midnight.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

}
