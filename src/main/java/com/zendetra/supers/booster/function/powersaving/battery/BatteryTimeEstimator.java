/*
 * Estimates how many milliseconds remain until the battery is full while charging, or until it is
 * empty while discharging. Full-cycle durations for charge and discharge are stored in
 * SettingsCache and measured by recordChargeMark and recordDischargeMark, which time level changes
 * since the first mark. getSaveUpMillis and getSaveDownMillis scale those stored durations by the
 * missing or current battery percentage. When nothing has been stored yet, a random full-cycle
 * duration is picked and stored instead. resetCounters restarts measurement, so the next mark
 * becomes a new start time.
 */
package com.zendetra.supers.booster.function.powersaving.battery;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.battery.BatteryMonitor;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.log.FileLogger;

import java.util.Random;

public class BatteryTimeEstimator {
    private static BatteryTimeEstimator instance = new BatteryTimeEstimator();

    private final BatteryMonitor batteryInfo = BatteryMonitor.getInstance();
    private final SettingsCache preferences = AppComponents.getInstance().getSettingsCache();

    /**
     * Last estimate returned by getSaveUpMillis; it is zero before the first call or when an
     * estimate came out as zero, and that zero decides which branch the next call takes.
     */
    private long fullChargeMillisCache;
    private long fullDischargeMillisCache;

    private final Context context = BCleanerApplication.getAppContext();

    // start time of the current charge measurement
    private static long markUpTotalMillis;
    /**
     * Marks seen since the last reset; zero means the next charge mark only records a start time.
     * Static, so it is shared by every caller.
     */
    private static int markUpCount;

    // start time of the current discharge measurement
    private static long markDownTotalMillis;
    private static int markDownCount;

    public static BatteryTimeEstimator getInstance() {
        return BatteryTimeEstimator.instance;
    }

    /**
     * Starting with both counters at zero means the first mark after creation sets a start time
     * instead of computing a duration.
     */
    private BatteryTimeEstimator() {
        resetCounters();
    }

    public long getSaveUpMillis() {
        long returnTime = fullChargeMillisCache;

        // While the cached value is zero, the stored full-charge time is scaled, or a random one
        // is generated when none is stored. Once the cache is nonzero, each call rescales whatever
        // full-charge time the latest marks stored.
        if (fullChargeMillisCache == 0) {
            long full = getFullChargeMillis();
            if (full == 0) {
                fullChargeMillisCache = pickRandomFullChargeMillis();
            } else {
                fullChargeMillisCache = scaleSaveUp(full);
            }
        } else {
            fullChargeMillisCache = estimateSaveUpFromCharge();
        }

        return fullChargeMillisCache;
    }

    public long getSaveDownMillis() {
        long returnTime = fullDischargeMillisCache;

        // Same branching as the charge side, using the stored full-discharge time and the current
        // level.
        if (fullDischargeMillisCache == 0) {
            long full = getFullDischargeMillis();
            if (full == 0) {
                fullDischargeMillisCache = pickRandomFullDischargeMillis();
            } else {
                fullDischargeMillisCache = scaleSaveDown(full);
            }
        } else {
            fullDischargeMillisCache = estimateSaveDownFromDischarge();
        }

        return fullDischargeMillisCache;
    }

    private long estimateSaveUpFromCharge() {
        // Missing percentage as a fraction: at level 70 this is 0.3, so a stored 5 h full charge
        // gives 1.5 h, or 5,400,000 ms.
        float percent = (100 - batteryInfo.getBatteryLevel()) * 0.01f;
        long secs = getFullChargeMillis();

        float restTime = percent * secs;

        return (long) restTime;
    }

    private long estimateSaveDownFromDischarge() {
        // Current level as a fraction: at level 40 a stored 10 h full discharge leaves 4 h.
        float percent = batteryInfo.getBatteryLevel() * 0.01f;
        long secs = getFullDischargeMillis();

        float restTime = percent * secs;

        return (long) restTime;
    }

    private long pickRandomFullChargeMillis() {
        long secs = 0;
        int bat = batteryInfo.getBatteryLevel();

        Random random = new Random();
        // randomBase runs from 0 to 19, giving 4.0 to 5.9 hours in 0.1 steps. The full duration is
        // stored so later calls reuse it, and only the remaining share is returned; at level 40
        // with 5.0 h this gives 0.6 × 5 h = 10,800,000 ms.
        int randomBase = random.nextInt(20);
        float hour = randomBase * 1.0f/10 + 4;
        secs = (long) (hour * 3600000);

        setFullChargeMillis(secs);

        FileLogger.writeFileLogger("\n\n ====== save up random ===" + bat + "===", "battery_tick.txt");
        float rest = 0.01f * (100 - bat);
        return (long) (rest * hour * 3600000);
    }

    private long pickRandomFullDischargeMillis() {
        long secs = 0;
        int bat = batteryInfo.getBatteryLevel();

        Random random = new Random();
        // randomBase runs from 0 to 9, giving 9.0 to 9.9 hours. Only the share matching the
        // current level is returned.
        int randomBase = random.nextInt(10);
        float hour = randomBase * 1.0f/10 + 9;
        secs = (long) (hour * 3600000);

        setFullDischargeMillis(secs);

        FileLogger.writeFileLogger("\n\n ====== save down random ===" + bat + "===", "battery_tick.txt");
        float rest = 0.01f * bat;
        return (long) (rest * hour * 3600000);
    }

    private long scaleSaveUp(long secs) {
        double rest = 0.01 * (100 - batteryInfo.getBatteryLevel());
        return (long) (secs * rest);
    }

    private long scaleSaveDown(long secs) {
        double restRate = 0.01 * (batteryInfo.getBatteryLevel());
        return (long) (secs * restRate);
    }

    public void recordChargeMark(int battery) {
        // The first mark only stamps the start. Each later mark divides the elapsed time by the
        // intervals counted so far and treats one interval as one percent, so 100 intervals make a
        // full charge. For example, 3 intervals over 30 minutes give 10 minutes each and store
        // 1,000 minutes (60,000,000 ms).
        if (markUpCount == 0) {
            FileLogger.writeFileLogger("\n\n ====== mark up count=0 ===" + battery + "===", "battery_tick.txt");
            markUpTotalMillis = System.currentTimeMillis();
        } else {
            long duration = System.currentTimeMillis() - markUpTotalMillis;
            long perMillis = duration / markUpCount;
            setFullChargeMillis(perMillis * 100);
            FileLogger.writeFileLogger("\n\n====== save up measure count=" + markUpCount + "===" + battery + "======", "battery_tick.txt");
        }
        markUpCount++;
    }

    public void recordDischargeMark(int battery) {
        // Mirrors recordChargeMark with the discharge counters and stored key.
        if (markDownCount == 0) {
            FileLogger.writeFileLogger("\n\n ====== mark down count=0 ===" + battery + "===", "battery_tick.txt");
            markDownTotalMillis = System.currentTimeMillis();
        } else {
            long duration = System.currentTimeMillis() - markDownTotalMillis;
            long perMillis = duration / markDownCount;
            setFullDischargeMillis(perMillis * 100);
            FileLogger.writeFileLogger("\n\n ====== save down measure count= " + markDownCount + "===" + battery + " ======", "battery_tick.txt");
        }
        markDownCount++;
    }

    public void resetCounters() {
        markUpCount = 0;
        markDownCount = 0;
    }

    public void setFullChargeMillis(long fullChargeMillis) {
        preferences.putLong("key_full_charge_millis", fullChargeMillis);
    }

    /**
     * Returns 0 when nothing was stored, which sends the estimate getters to the random fallback.
     */
    public long getFullChargeMillis() {
        return preferences.getLong("key_full_charge_millis", 0L);
    }

    public void setFullDischargeMillis(long fullDischargeMillis) {
        // The setter and getter must use the same key string exactly as spelled.
        preferences.putLong("key_full_dischage_millis", fullDischargeMillis);
    }

    public long getFullDischargeMillis() {
        return preferences.getLong("key_full_dischage_millis", 0L);
    }

}
