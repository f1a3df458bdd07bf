package com.zendetra.supers.booster.function.powersaving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.powersaving.activity.PowerSavingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChargeLockTest {

    /**
     * Turning the screen on while charging shows the charge lock only with its setting on (the default); it
     * tells the battery level and the time until full.
     */
    @Test
    public void screenOnWhileChargingShowsTheChargeLock() {
        Application app = charging();
        AppComponents.getInstance().getAppPreferences().setCharge(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());

        AppComponents.getInstance().getAppPreferences().setCharge(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(PowerSavingActivity.class.getName(), shown.getComponent().getClassName());
        PowerSavingActivity lock = Robolectric.buildActivity(PowerSavingActivity.class, shown).setup().get();
        assertEquals("Battery: 80%", ((TextView) lock.findViewById(R.id.power_saving_level)).getText().toString());
        assertTrue(((TextView) lock.findViewById(R.id.power_saving_time)).getText().toString().startsWith("Full in "));
    }

    /**
     * The charge lock looks for running apps that drain the battery, lists them after its
     * animation and stops them when the user confirms.
     */
    @Test
    public void powerSavingStopsDrainingAppsOnConfirm() {
        Application app = charging();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.drain";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Drain";
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(java.util.Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(info.packageName, 100, new String[]{info.packageName})));

        PowerSavingActivity lock = Robolectric.buildActivity(PowerSavingActivity.class,
                PowerSavingActivity.createIntent(app, 2, true)).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        ListView found = lock.findViewById(R.id.power_saving_result);
        assertEquals(1, found.getAdapter().getCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_common_dialog_confirm).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("com.example.drain", shadowOf(am).getBackgroundPackage());
        assertEquals(0, found.getAdapter().getCount());
    }

    /** The app started and the battery charging at 80%, as the system's sticky broadcast says. */
    static Application charging() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        SystemClock.setCurrentTimeMillis(1700000000000L);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
        app.sendStickyBroadcast(battery);
        ShadowLooper.idleMainLooper();
        shadowOf(app).clearNextStartedActivities();
        return app;
    }
}
