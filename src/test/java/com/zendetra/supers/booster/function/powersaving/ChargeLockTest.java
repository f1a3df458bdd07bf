package com.zendetra.supers.booster.function.powersaving;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChargeLockTest {

    @Test
    public void explore() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        android.os.SystemClock.setCurrentTimeMillis(1700000000000L);
        run(app, "com.example.drain");
        AppComponents.getInstance().getAppPreferences().setCharge(true);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
        app.sendStickyBroadcast(battery);
        ShadowLooper.idleMainLooper();
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        Intent shown = shadowOf(app).getNextStartedActivity();
        System.out.println("SHOWN " + shown + " " + (shown == null ? null : shown.getExtras()));
        PowerSavingActivity activity = Robolectric.buildActivity(PowerSavingActivity.class, shown).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        dump(activity.getWindow().getDecorView(), "P ");
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
        if (ShadowDialog.getLatestDialog() != null) {
            dump(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "D ");
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_common_dialog_confirm).performClick();
            ShadowLooper.idleMainLooper();
            System.out.println("KILLED " + shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
            dump(activity.getWindow().getDecorView(), "Q ");
        }
    }

    static void dump(View v, String p) {
        if (v instanceof TextView && v.isShown()) System.out.println(p + ((TextView) v).getText() + " id=" + v.getId());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), p);
    }

    static void run(Application app, String... pkgs) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        int pid = 100;
        for (String pkg : pkgs) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
            processes.add(new ActivityManager.RunningAppProcessInfo(pkg, pid++, new String[]{pkg}));
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }
}
