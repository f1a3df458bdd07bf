/*
 * Tracks battery state from the system battery-changed broadcast. The constructor registers a
 * BatteryReceiver that writes level, status, charging flags and plug source straight into this
 * object's package-private fields, and the getters read them back. getInstance returns null until
 * init has run. A report asked for through requestReport goes out on the next broadcast the
 * receiver handles.
 */
package com.zendetra.supers.booster.function.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.zendetra.supers.booster.application.StoragePaths;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.File;

public class BatteryMonitor {
    static final String TAG = BatteryMonitor.class.getSimpleName();

    private Context context;
    /* battery level */
    float level;
    /* status reports charging */
    boolean charging = false;
    /* status reports charging or full */
    boolean chargingOrFull = false;
    /* battery status, 0 until the first broadcast */
    int status = 0;
    /* battery charging source */
    int plugged = 0;

    /**
     * Built during field initialization, before the constructor registers it, and bound to this
     * monitor so that each broadcast updates its fields.
     */
    private final BroadcastReceiver receiver = new BatteryReceiver(this);
    private static BatteryMonitor instance;

    // 注册电量变化广播，保存 ApplicationContext
    private BatteryMonitor(Context context) {
        this.context = context.getApplicationContext();
        this.context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * 获取当前电池电量
     *
     * @return 当前电池电量数值
     */
    public int getBatteryLevel() {
        if (Loger.DEBUG) {
            // 测试时，以文件内容为手机电量
            String batteryLevel = "power.txt";
            File batteryFile = new File(StoragePaths.ROOT_DIR, batteryLevel);
            if (batteryFile.exists()) {
                String fileContent = FileUtil.readFileToString(batteryFile.getPath());
                int temp = Integer.valueOf(fileContent);
                return temp;
            }
        }
        // Truncates the percentage, so 45.7 becomes 45; before the first broadcast this is 0.
        return (int) level;
    }

    //是否正在充电或已充满
    public boolean isCharging() {
        // charging is only set together with chargingOrFull, so this is true whenever the status
        // is charging or full.
        return charging || isChargingOrFull();
    }

    public boolean isChargingOrFull() {
        return chargingOrFull;
    }

    //是否USB充电
    public boolean isUsbCharging() {
        // Bitmask test on the plug source, counted only while charging or full; an AC source alone
        // gives false.
        return isChargingOrFull() && (plugged & BatteryManager.BATTERY_PLUGGED_USB) == BatteryManager.BATTERY_PLUGGED_USB;
    }

    private static boolean reportPending = false;

    final void reportStatistics() {

        // The flag is cleared after sending, so later broadcasts send nothing until requestReport
        // is called again; entrance carries 1 or 0 for charging and remark carries the level.
        if (reportPending) {
            StatisticsBean statisticsBean = new StatisticsBean();
            statisticsBean.operationId = "oth_pow_on";

            statisticsBean.entrance = (isCharging() ? "1" : "0");
            statisticsBean.remark = String.valueOf(getBatteryLevel());

            StatisticsReporter.report(statisticsBean);
            reportPending = false;
        }
    }

    public static void requestReport() {
        reportPending = true;
    }

    public static void init(Context context) {
        // Each call builds a new monitor, and that monitor registers its own receiver.
        instance = new BatteryMonitor(context);
    }

    public static BatteryMonitor getInstance() {
        return instance;
    }
}
