package com.zendetra.supers.booster.function.cpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.cpu.activity.CpuActivity;
import com.zendetra.supers.booster.function.cpu.anim.CpuCleanAnimActivity;
import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;
import com.zendetra.supers.booster.function.cpu.overheat.CpuReport;
import com.zendetra.supers.booster.function.cpu.overheat.Temperature;
import com.zendetra.supers.booster.function.cpu.overheat.TemperatureUnit;
import com.zendetra.supers.booster.privacy.PrivacyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CpuCoolerTest {

    @Test
    public void overheatedPhoneCoolsDownByStoppingTheHotApp() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        PrivacyUtils.agreePrivacy();
        run(app, "com.example.hot");
        AppCpuUsage hot = new AppCpuUsage();
        hot.setPackageName("com.example.hot");
        hot.setCpuPercent(20);
        CpuProblemManager.getInstance().updateProblem(new CpuReport(CpuStatus.OVERHEAT,
                new Temperature(52, TemperatureUnit.Celsius), Collections.singletonList(hot), System.currentTimeMillis()));

        CpuActivity activity = Robolectric.buildActivity(CpuActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        dump(activity.getWindow().getDecorView(), "V ");
        activity.findViewById(R.id.btn).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("KILLED " + shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + next.getExtras());
        System.out.println("COOLED " + CpuProblemManager.getInstance().isRecentlyCooled() + " " + CpuProblemManager.getInstance().getProblem().hasProblem());
    }

    @Test
    public void scanFindsRunningAppsToCool() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        PrivacyUtils.agreePrivacy();
        shadowOf(app).clearNextStartedActivities();
        System.out.println("CLOCK " + System.currentTimeMillis());
        android.os.SystemClock.setCurrentTimeMillis(1700000000000L);
        System.out.println("CLOCK " + System.currentTimeMillis());
        run(app, "com.example.one", "com.example.two");
        com.zendetra.supers.booster.function.cpu.activity.CpuCoolerFragment.startBoostCheck(app);
        TestApp.idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent scan = shadowOf(app).getNextStartedActivity();
        System.out.println("SCAN " + scan + " " + scan.getExtras());
        android.app.Activity scanAct = Robolectric.buildActivity(com.zendetra.supers.booster.function.cpu.anim.CpuScanAnimActivity.class, scan).setup().get();
        View anim = scanAct.getWindow().getDecorView();
        for (int i = 0; i < 300 && shadowOf(scanAct).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.MILLISECONDS);
            anim.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(anim.getWidth(), anim.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
        Intent cpu = shadowOf(scanAct).getNextStartedActivity();
        System.out.println("CPU " + cpu + " finishing=" + scanAct.isFinishing());
        CpuActivity activity = Robolectric.buildActivity(CpuActivity.class, cpu).setup().get();
        ShadowLooper.idleMainLooper();
        dump(activity.getWindow().getDecorView(), "W ");
        activity.findViewById(R.id.btn).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("KILLED " + shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        System.out.println("NEXT " + shadowOf(activity).getNextStartedActivity());
    }

    static void dump(View v, String p) {
        if (v instanceof TextView && v.isShown()) System.out.println(p + ((TextView) v).getText());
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
