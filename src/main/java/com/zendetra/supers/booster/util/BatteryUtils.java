/*
 * Reads battery facts from the sticky ACTION_BATTERY_CHANGED broadcast: registering a null
 * receiver returns the last broadcast intent without subscribing to updates. Each method fetches
 * its own copy, so nothing is cached between calls. When no broadcast is available each falls back
 * to a neutral value: 0, false, an empty string or an UNKNOWN constant.
 */
package com.zendetra.supers.booster.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryUtils {
    public static int getLevelPercent(Context context){
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (batteryStatus == null) {
            return 0;
        }else{
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

            if (level == 0) {
                return 0;
            }

            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

            if (scale == 0) {
                return 0;
            }

            // Integer division scales level to a percentage, e.g. level 45 of scale 50 gives 90
            // and 1 of 3 gives 33; the earlier checks keep a missing scale from dividing by zero
            // and return 0 early for a zero level.
            return level * 100 / scale;
        }
    }
    public static boolean isUsingAcElectricity(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Only AC power counts; USB, wireless or a missing extra give false.
        return (batteryStatus != null) && (BatteryManager.BATTERY_PLUGGED_AC == batteryStatus.getIntExtra
                (BatteryManager.EXTRA_PLUGGED, 0));
    }
    public static boolean isUsingBatteryElectricity(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // An EXTRA_PLUGGED of 0 means no power source; a broadcast missing the extra also reads as
        // 0 and so counts as running on battery.
        return (batteryStatus != null) && (0 == batteryStatus.getIntExtra
                (BatteryManager.EXTRA_PLUGGED, 0));
    }
    public static boolean isUsingUsbElectricity(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Only USB power counts; AC, wireless or a missing extra give false.
        return (batteryStatus != null) && (BatteryManager.BATTERY_PLUGGED_USB == batteryStatus.getIntExtra
                (BatteryManager.EXTRA_PLUGGED, 0));
    }
    public static String getTechnology(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (batteryStatus == null) {
            return "";
        }else{
            // Can still return null when the broadcast lacks the technology extra.
            return batteryStatus.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        }
    }

    public static int getTemperature(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (batteryStatus == null) {
            return 0;
        }else{
            // Returned as delivered, in tenths of a degree Celsius, so 315 means 31.5 °C.
            return batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        }
    }

    public static int getVoltage(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus == null) {
            return 0;
        }else{
            // The raw extra value, with no unit conversion.
            return batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        }
    }
    public static boolean isBatteryPresent(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus == null) {
            return false;
        }else{
            // A missing extra also gives false.
            return batteryStatus.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
        }
    }
    public static int getIconSmallId(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus == null) {
            return 0;
        }else{
            // The raw extra value, or 0 when the extra is missing.
            return batteryStatus.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
        }
    }
    public static int getHealthStatus(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus == null) {
            return BatteryManager.BATTERY_HEALTH_UNKNOWN;
        }else{
            // Both a missing broadcast and a missing extra give BATTERY_HEALTH_UNKNOWN.
            return batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        }
    }

    /**
     * 获取充放电状态
     * @param context
     * @return BatteryManager.BATTERY_STATUS_UNKNOWN / BatteryManager.BATTERY_STATUS_CHARGING /
     *          BatteryManager.BATTERY_STATUS_DISCHARGING / BatteryManager.BATTERY_STATUS_NOT_CHARGING /
     *          BatteryManager.BATTERY_STATUS_FULL
     */
    public static int getDischargingStatus(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus == null) {
            return BatteryManager.BATTERY_STATUS_UNKNOWN;
        }else{
            // Both a missing broadcast and a missing extra fall back to BATTERY_STATUS_UNKNOWN.
            return batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        }
    }
}
