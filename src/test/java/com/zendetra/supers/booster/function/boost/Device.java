package com.zendetra.supers.booster.function.boost;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Debug;
import android.view.View;

import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.receiver.ReceiverManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The phone as a test sets it up: installed apps and their running processes, each process using
 * 1024 KB per pid offset from 100 (pid 100 uses 1024 KB, pid 101 2048 KB, ...). Robolectric does
 * not report process memory, so ProcessMemory does that for the tests that name it in @Config.
 */
public final class Device {

    private Device() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static ActivityManager activityManager() {
        return (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    /** Installs the package with a receiver that starts it at boot. */
    public static void bootReceiver(String pkg, boolean systemApp) {
        install(pkg);
        if (systemApp) {
            shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(pkg)
                    .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        }
        ComponentName receiver = new ComponentName(pkg, pkg + ".BootReceiver");
        shadowOf(context().getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(context().getPackageManager()).addIntentFilterForReceiver(receiver,
                new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
    }

    /**
     * Installs the package after the app has started and hands the app's package receiver the
     * broadcast. Delivered straight to it: the app registers it once per process, and Robolectric
     * keeps the process's statics from one test to the next.
     */
    public static void installLater(final String pkg) {
        install(pkg);
        new ReceiverManager().onReceive(context(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null)));
        TestApp.idleUntil(() -> CacheManager.getInstance().getApp(pkg) != null
                && CacheManager.getInstance().getApp(pkg).getAppName() != null);
    }

    /** Installs the packages and runs one process for each, pids from 100 on. */
    public static void run(String... pkgs) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        int pid = 100;
        for (String pkg : pkgs) {
            install(pkg);
            processes.add(new ActivityManager.RunningAppProcessInfo(pkg, pid++, new String[]{pkg}));
        }
        shadowOf(activityManager()).setProcesses(processes);
    }

    /**
     * Robolectric lays views out but never draws them, and an AnimView's scene only moves on as
     * it is drawn: each frame lets 30 ms pass and the app's threads finish, then draws the view as
     * the screen would. Returns
     * the last frame's canvas.
     */
    public static Canvas frames(View view, int count) {
        Canvas canvas = null;
        for (int i = 0; i < count; i++) {
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
            TestApp.idle();
            canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888));
            view.draw(canvas);
        }
        ShadowLooper.idleMainLooper();
        return canvas;
    }

    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPss = (pids[i] - 99) * 1024;
            }
            return infos;
        }
    }
}
