/*
 * Chooses which CPU notification state to show and carries its string resource ids and a priority.
 * resolveStatus checks in a fixed order, so earlier cases win. No usage data, or temperature band
 * State4, gives NORMAL. Otherwise any named app at or above the block percentage gives BLOCK. Only
 * then does temperature pick OVERHEAT, HIGHTEMP or NORMAL. NORMAL holds zero for every resource
 * id.
 */
package com.zendetra.supers.booster.function.cpu;

import android.text.TextUtils;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;
import com.zendetra.supers.booster.function.cpu.overheat.Temperature;
import com.zendetra.supers.booster.function.cpu.overheat.TemperatureLevel;
import com.zendetra.supers.booster.guard.SettingsCache;

import java.util.List;

/**
 * 通知栏推送状态
 */
public enum CpuStatus {

    /**
     * Arguments are the level, the black-text and white-text message ids, the second message id,
     * the title id, and then the priority.
     */
    NORMAL(0, 0, 0, 0, 0, 0), // 正常
    HIGHTEMP(1, R.string.notification_cpu_hightemp1_black, R.string.notification_cpu_hightemp1_white,
            R.string.notification_cpu_hightemp2, R.string.cpu_temperature_issue, 2), // 高温
    OVERHEAT(2, R.string.notification_cpu_overheat1_black, R.string.notification_cpu_overheat1_white,
            R.string.notification_cpu_overheat2, R.string.cpu_temperature_issue, 3), // 过热
    BLOCK(3, R.string.notification_cpu_block1_black, R.string.notification_cpu_block1_white,
            R.string.notification_cpu_block2, R.string.cpu_issue_detected, 0); // 卡顿


    private int level;
    private int blackTextRes;
    private int whiteTextRes;
    private int textRes;
    private int titleRes;
    private int priority;

    private CpuStatus(int level, int blackTextRes, int whiteTextRes, int textRes, int titleRes, int priority) {
        this.level = level;
        this.blackTextRes = blackTextRes;
        this.whiteTextRes = whiteTextRes;
        this.textRes = textRes;
        this.titleRes = titleRes;
        this.priority = priority;
    }

    public int getBlackTextRes() {
        return blackTextRes;
    }


    public int getWhiteTextRes() {
        return whiteTextRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Release defaults are 30 percent, 50 degrees and 42 degrees. For example, a top app at 20
     * percent with 45 degrees is not BLOCK, is below 50 and at least 42, so the result is
     * HIGHTEMP. The same sample with an app at 30 percent gives BLOCK.
     */
    public static CpuStatus resolveStatus(Temperature temperature, List<AppCpuUsage> appCpuUsages, SettingsCache prefs) {
        /**
         * 根据卡顿问题和温度获取通知栏状态
         * 1. 没有cpu占用数据，或温度等级为State4，返回正常
         * 2. 如果有卡顿的应用，返回block
         * 3. 否则根据温度判断出正常、高温、过热的状态
         */
        TemperatureLevel temperatureLevel = TemperatureLevel.fromTemperature(temperature);
        if (appCpuUsages == null || appCpuUsages.isEmpty()) { // 没有cpu占用数据
            return NORMAL;
        }
        if (TemperatureLevel.State4.equals(temperatureLevel)) {
            return NORMAL;
        }

        if (appCpuUsages != null) {
            int blockPercentage = CpuMonitor.getBlockPercentage(prefs);
            for (AppCpuUsage usage : appCpuUsages) {
                // Entries with an empty or null package name never trigger BLOCK.
                if (!TextUtils.isEmpty(usage.getPackageName())) {
                    if (usage.getCpuPercent() >= blockPercentage) {
                        return BLOCK;
                    }
                }
            }
        }


        // The thresholds are Celsius integers, so the temperature is converted first. Overheat is
        // tested first because its default is the higher of the two.
        temperature.toCelsius();
        int overheatTemp = CpuMonitor.getOverheatThreshold(prefs);
        if (temperature.getIntValue() >= overheatTemp) {
            return OVERHEAT;
        }

        int highTemp = CpuMonitor.getHighTempThreshold(prefs);
        if (temperature.getIntValue() >= highTemp) {
            return HIGHTEMP;
        }

        return NORMAL;
    }
}
