package com.zendetra.supers.booster.function.applock;

import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.function.applock.event.PasswordResetEvent;
import com.zendetra.supers.booster.function.applock.locker.AntiPeepPhotoManager;
import com.zendetra.supers.booster.function.applock.locker.LockerServiceManager;
import com.zendetra.supers.booster.function.applock.locker.ShowRecorder;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;
import com.zendetra.supers.booster.function.applock.view.widget.LockerMainView;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.service.FrontActivityChecker;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The app started, with the app lock as a new user finds it: no password, nothing locked, no
 * intruder photos. The app's modules outlive a test in this JVM, so each test starts by clearing
 * what an earlier one left, and by moving the clock on past the guards earlier tests armed.
 */
final class AppLockFixture {

    private static long clock = 0;

    private AppLockFixture() {
    }

    static Context start() {
        Context app = TestApp.started();
        clock += 30L * 24 * 3600 * 1000;
        SystemClock.setCurrentTimeMillis(clock);
        // The lock screen service keeps the window manager of the application it was made with,
        // and each test has a new one, so the service is made again. Its destroy() also stops
        // the brief-exit recorder listening (the app itself never destroys it): it listens again.
        LockerServiceManager.getInstance().destroy();
        LockerServiceManager.getInstance();
        BCleanerApplication.getEventBus().register(ShowRecorder.getInstance());
        ShowRecorder.getInstance().setGalleryShowing(false);
        AppDataStore store = AppComponents.getInstance().getAppDataStore();
        store.delete("applock_secure", null, null);
        store.delete("applock_locker", null, null);
        AntiPeepPhotoManager.getInstance(app).clearPhotos();
        AppLockSettings.getInstance().setBriefExitTime(0);
        AppLockSettings.getInstance().setIntruderEnabled(false);
        AppLockManager.getInstance().loadSecurityInfo();
        BCleanerApplication.postEvent(new PasswordResetEvent());
        settle();
        return app;
    }

    /** Lets the app lock's worker threads finish and their results land on the main thread. */
    static void settle() {
        for (int i = 0; i < 5; i++) {
            TestApp.idle();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** An installed app with a launcher activity. */
    static void install(String pkg, String label) {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addPackage(info, new PackageStats(pkg));
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = info.applicationInfo;
        ri.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    /** Locks the app's launcher activity, as the app list does. */
    static void lock(String pkg) {
        LockerItem item = new LockerItem();
        item.packageName = pkg;
        item.componentName = new ComponentName(pkg, pkg + ".Main");
        AppLockManager.getInstance().addLockerItems(item);
        settle();
    }

    /** The user allowed usage access, which the locker needs to see the front app. */
    static void grantUsageAccess() {
        long now = ShadowSystem.currentTimeMillis();
        shadowOf((UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE))
                .addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName("android").setFirstTimeStamp(now - 1000).setLastTimeStamp(now).build());
    }

    /** The given app comes to the front, and the guard service's next tick sees it. */
    static void bringToFront(String pkg) {
        Context app = RuntimeEnvironment.getApplication();
        SystemClock.setCurrentTimeMillis(ShadowSystem.currentTimeMillis() + 1000);
        long now = ShadowSystem.currentTimeMillis();
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(
                ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".Main")
                        .setTimeStamp(now - 10).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        new FrontActivityChecker(app).onTick(now);
        settle();
    }

    /** The lock screen over the front app, or null when none shows. */
    static LockerMainView lockScreen() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof LockerMainView && view.getVisibility() == View.VISIBLE) {
                return (LockerMainView) view;
            }
        }
        return null;
    }

    /** Taps the digits on a number pad inside root. */
    static void type(View root, String digits) {
        int[] keys = {R.id.number0, R.id.number1, R.id.number2, R.id.number3, R.id.number4,
                R.id.number5, R.id.number6, R.id.number7, R.id.number8, R.id.number9};
        for (char c : digits.toCharArray()) {
            root.findViewById(keys[c - '0']).performClick();
        }
        settle();
    }

    /**
     * Draws a pattern through the numbered dots (1 to 9, row by row) of the pattern view, and
     * waits the moment the screens take before they go on (a warning stays a second).
     */
    static void draw(View pattern, int... dots) {
        int[] ids = {0, R.id.graphic1, R.id.graphic2, R.id.graphic3, R.id.graphic4, R.id.graphic5,
                R.id.graphic6, R.id.graphic7, R.id.graphic8, R.id.graphic9};
        long t = SystemClock.uptimeMillis();
        pattern.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int dot : dots) {
            Rect r = new Rect();
            pattern.findViewById(ids[dot]).getHitRect(r);
            pattern.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, r.centerX(), r.centerY(), 0));
        }
        pattern.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** The stored text of an app lock setting row (applock_secure), as it is on disk. */
    static String stored(String key) {
        Cursor c = AppComponents.getInstance().getAppDataStore().query("applock_secure", null, "key=?", new String[]{key}, null);
        try {
            return c.moveToFirst() ? c.getString(c.getColumnIndex("value")) : null;
        } finally {
            c.close();
        }
    }

    /**
     * What the camera code does with an intruder photo: writes it to the file the app names for it
     * (the capture time, in the unread folder) and hands it to the app.
     */
    static File takePhoto(String pkg) throws IOException {
        AntiPeepPhotoManager manager = AntiPeepPhotoManager.getInstance(RuntimeEnvironment.getApplication());
        File file = manager.getAntiPeepDir();
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        manager.addPhoto(file, pkg);
        return file;
    }
}
