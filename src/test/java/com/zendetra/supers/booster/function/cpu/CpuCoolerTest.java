package com.zendetra.supers.booster.function.cpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.cpu.activity.CpuActivity;
import com.zendetra.supers.booster.function.cpu.activity.CpuCoolerFragment;
import com.zendetra.supers.booster.function.cpu.anim.CpuCleanAnimActivity;
import com.zendetra.supers.booster.function.cpu.anim.CpuLagAnimActivity;
import com.zendetra.supers.booster.function.cpu.anim.CpuScanAnimActivity;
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
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CpuCoolerTest {

    /**
     * An overheat report names the hot app; cooling stops it and plays the clean animation from
     * the shown temperature down, and the problem counts as handled.
     */
    @Test
    public void overheatedPhoneCoolsDownByStoppingTheHotApp() {
        Application app = RuntimeEnvironment.getApplication();
        CpuActivity activity = cooler(app, CpuStatus.OVERHEAT);
        assertNotNull(find(activity.getWindow().getDecorView(), "Uses 20% of the CPU"));
        activity.findViewById(R.id.btn).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("com.example.hot", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        Intent clean = shadowOf(app).getNextStartedActivity();
        assertEquals(CpuCleanAnimActivity.class.getName(), clean.getComponent().getClassName());
        assertTrue(clean.getIntExtra("intent_extra_start_temp", 0) > clean.getIntExtra("intent_extra_end_temp", 0));
        assertTrue(CpuProblemManager.getInstance().isRecentlyCooled());
        assertFalse(CpuProblemManager.getInstance().getProblem().hasProblem());
    }

    /** A lagging phone plays the lag animation, whose end closes the cooler page. */
    @Test
    public void lagProblemPlaysTheLagAnimationAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        CpuActivity activity = cooler(app, CpuStatus.BLOCK);
        activity.findViewById(R.id.btn).performClick();
        ShadowLooper.idleMainLooper();
        Intent lag = shadowOf(app).getNextStartedActivity();
        assertEquals(CpuLagAnimActivity.class.getName(), lag.getComponent().getClassName());

        Activity anim = Robolectric.buildActivity(CpuLagAnimActivity.class, lag).setup().get();
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            frame(anim);
        }
        assertTrue(activity.isFinishing());
    }

    /**
     * Without a known problem the check loads the running apps and plays the scan; its end opens
     * the cooler page with the apps to stop.
     */
    @Test
    public void scanFindsRunningAppsToCool() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        PrivacyUtils.agreePrivacy();
        shadowOf(app).clearNextStartedActivities();
        // a clock near 1970 would count the last boost, at 0, as recent
        SystemClock.setCurrentTimeMillis(1700000000000L);
        run(app, "com.example.one", "com.example.two");
        CpuCoolerFragment.startBoostCheck(app);
        TestApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(CpuScanAnimActivity.class.getName(), scan.getComponent().getClassName());

        Activity scanning = Robolectric.buildActivity(CpuScanAnimActivity.class, scan).setup().get();
        for (int i = 0; i < 300 && shadowOf(scanning).peekNextStartedActivity() == null; i++) {
            frame(scanning);
        }
        Intent cpu = shadowOf(scanning).getNextStartedActivity();
        assertEquals(CpuActivity.class.getName(), cpu.getComponent().getClassName());
        assertTrue(scanning.isFinishing());
        CpuActivity activity = Robolectric.buildActivity(CpuActivity.class, cpu).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(find(activity.getWindow().getDecorView(), "Stop 2 apps to cool down further"));
    }

    /** The cooler page on a report of the given state about one running app. */
    static CpuActivity cooler(Application app, CpuStatus state) {
        TestApp.started();
        PrivacyUtils.agreePrivacy();
        run(app, "com.example.hot");
        AppCpuUsage hot = new AppCpuUsage();
        hot.setPackageName("com.example.hot");
        hot.setCpuPercent(20);
        CpuProblemManager.getInstance().updateProblem(new CpuReport(state,
                new Temperature(52, TemperatureUnit.Celsius), Collections.singletonList(hot), System.currentTimeMillis()));
        CpuActivity activity = Robolectric.buildActivity(CpuActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Lets a frame's time pass and draws the page as the screen would; Robolectric draws none. */
    static void frame(Activity activity) {
        ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
        View page = activity.getWindow().getDecorView();
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
