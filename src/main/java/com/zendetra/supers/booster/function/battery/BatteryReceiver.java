/*
 * Applies each battery-changed broadcast to the BatteryMonitor it was built with. It copies level,
 * status, charging flags and plug source into the monitor's fields and posts an application event
 * for each value that changed. Other actions are ignored, and once the fields are updated the
 * monitor may send a pending statistics report.
 */
package com.zendetra.supers.booster.function.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.BooleanHolder;
import com.zendetra.supers.booster.event.FloatPair;
import com.zendetra.supers.booster.event.IntPair;
import com.zendetra.supers.booster.event.model.PluggedEvent;
import com.zendetra.supers.booster.util.log.Loger;

class BatteryReceiver extends BroadcastReceiver {
    final BatteryMonitor monitor;

    BatteryReceiver(BatteryMonitor monitor){
        super();
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // Missing extras fall back to level 0, scale 100, unknown status and AC as the plug
            // source.
            int currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
            // Only CHARGING sets this; FULL sets chargingOrFull and leaves this false.
            monitor.charging = (status == BatteryManager.BATTERY_STATUS_CHARGING);

            // 充电中或已充满
            boolean full = (BatteryManager.BATTERY_STATUS_CHARGING == status ||  BatteryManager.BATTERY_STATUS_FULL == status);
            if (monitor.chargingOrFull != full) {
                monitor.chargingOrFull = full;
                //发出充电变化的广播
                BCleanerApplication.postEvent(new BooleanHolder(monitor.chargingOrFull));

            }

            // Converts the reading to a percentage: for example, level 45 on scale 50 gives 90.0.
            float level = currentLevel * 100f / scale;
            // A stored status of 0 means the monitor has not been updated yet, so the first status
            // is adopted silently and the check below posts no IntPair.
            if (monitor.status == 0) {
                monitor.status = status;
            }
            if (status != monitor.status) {
                int oldStatus = monitor.status;
                monitor.status = status;
                //发出电池状态变化的广播
                BCleanerApplication.postEvent(IntPair.of(oldStatus, monitor.status));
            }
            // The level works the same way: 0 counts as unset, so the first reading, or any
            // reading that follows a stored 0, posts no FloatPair.
            if (0 == monitor.level) {
                monitor.level = level;
            }
            if (level != monitor.level) {
                float oldLevel = monitor.level;
                monitor.level = level;
                //发出电池数值变化的广播
                BCleanerApplication.postEvent(FloatPair.of(oldLevel, level));
            }

            // The monitor starts at 0, so the first broadcast with a nonzero source posts a
            // PluggedEvent, and that includes the AC default.
            if (monitor.plugged != plugged) {
                // 充电来源发生切换时发出事件
                monitor.plugged = plugged;
                BCleanerApplication.postEvent(new PluggedEvent());
            }

            Loger.d(BatteryMonitor.TAG, "Battery: " + monitor.level +"%, charging: " + monitor.charging);
            monitor.reportStatistics();

        }
    }
}
