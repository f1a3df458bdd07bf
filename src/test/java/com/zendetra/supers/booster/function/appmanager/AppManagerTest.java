package com.zendetra.supers.booster.function.appmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.function.appmanager.activity.AppManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    @Test
    public void explore() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        System.out.println("SRC " + app.getApplicationInfo().sourceDir + " " + app.getPackageResourcePath());
        install(app, "com.example.big", "Big", 5000000L);
        install(app, "com.example.small", "Small", 1000L);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.big")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.small")));
        TestApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return CacheManager.getInstance().isLoaded() && CacheManager.getInstance().containsApp("com.example.big")
                        && CacheManager.getInstance().containsApp("com.example.small");
            }
        });
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            dump(list.getChildAt(i), "ROW" + i + " ");
        }
        activity.findViewById(R.id.user_apps_size).performClick();
        ShadowLooper.idleMainLooper();
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            dump(list.getChildAt(i), "SROW" + i + " ");
        }
        activity.findViewById(R.id.user_apps_frequance).performClick();
        ShadowLooper.idleMainLooper();
        View fl = activity.findViewById(R.id.float_listView);
        fl.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        fl.layout(0, 0, 480, 4000);
        System.out.println("FREQ vis=" + fl.getVisibility() + " list=" + list.getVisibility());
        dump(fl, "FROW ");
        activity.findViewById(R.id.user_apps_battery).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        System.out.println("BATT vis=" + list.getVisibility());
        dump(list, "BROW ");
        activity.findViewById(R.id.user_apps_size).performClick();
        ShadowLooper.idleMainLooper();
        list.layout(0, 0, 480, 4000);
        list.getChildAt(0).findViewById(R.id.check_tick).performClick();
        activity.findViewById(R.id.uninstall).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("UNINSTALL " + shadowOf(activity).getNextStartedActivityForResult().intent);
        activity.findViewById(R.id.back_up).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        System.out.println("BACKUP " + java.util.Arrays.toString(new java.io.File(com.zendetra.supers.booster.application.StoragePaths.BACKUP_DIR).list()));
        dump(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "DLG ");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.appmanager_title).findViewById(R.id.common_title_extra_btn).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        ListView backups = (ListView) activity.getSupportFragmentManager().findFragmentByTag(
                com.zendetra.supers.booster.function.appmanager.fragment.AppManagerFragment.class.getName()).getView().findViewById(R.id.listView);
        backups.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        backups.layout(0, 0, 480, 4000);
        System.out.println("BACKUPS count=" + backups.getAdapter().getCount() + " vis=" + backups.getVisibility());
        dump(backups, "KROW ");
    }

    static void dump(View v, String p) {
        if (v instanceof TextView) System.out.println(p + ((TextView) v).getText() + " vis=" + v.getVisibility());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), p);
    }

    static void install(Application app, String pkg, String label, long size) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = size;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = app.getPackageResourcePath();
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = size;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addPackage(info, stats);
    }
}
