package com.zendetra.supers.booster.function.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.FloatPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {

    private final List<FloatPair> levelChanges = new ArrayList<>();

    public void onEventMainThread(FloatPair change) {
        levelChanges.add(change);
    }

    private static Intent battery(int level, int scale, int status, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, scale);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        return intent;
    }

    @Test
    public void followsTheBatteryBroadcasts() {
        TestApp.started();
        Context context = RuntimeEnvironment.getApplication();
        BCleanerApplication.getEventBus().register(this);
        // the first state only seeds the monitor; later changes are posted old to new
        context.sendStickyBroadcast(battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING,
                BatteryManager.BATTERY_PLUGGED_USB));
        ShadowLooper.idleMainLooper();
        BatteryMonitor monitor = BatteryMonitor.getInstance();
        assertEquals(90, monitor.getBatteryLevel());
        assertTrue(monitor.isCharging());
        assertTrue(monitor.isUsbCharging());
        assertTrue(levelChanges.isEmpty());

        context.sendStickyBroadcast(battery(40, 50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(80, monitor.getBatteryLevel());
        assertFalse(monitor.isCharging());
        assertEquals(1, levelChanges.size());
        assertEquals(90f, levelChanges.get(0).getFirst(), 0f);
        assertEquals(80f, levelChanges.get(0).getSecond(), 0f);
        BCleanerApplication.getEventBus().unregister(this);
    }
}
