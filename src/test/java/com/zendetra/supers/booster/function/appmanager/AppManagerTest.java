package com.zendetra.supers.booster.function.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.application.StoragePaths;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.function.appmanager.activity.AppManagerActivity;
import com.zendetra.supers.booster.function.appmanager.fragment.AppManagerFragment;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /**
     * The installed apps are listed newest first with their size; the sort tabs order them by
     * size, group them by use, and order them by battery use under the system's share.
     */
    @Test
    public void installedAppsAreListedWithSizeAndSorted() {
        AppManagerActivity activity = manager();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals("[Alpha 1 KB, Zeta 5.0 MB]", rows(list));

        activity.findViewById(R.id.user_apps_size).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[Zeta 5.0 MB, Alpha 1 KB]", rows(list));

        activity.findViewById(R.id.user_apps_frequance).performClick();
        ShadowLooper.idleMainLooper();
        ListView groups = activity.findViewById(R.id.float_listView);
        assertEquals(View.GONE, list.getVisibility());
        layout(groups);
        assertEquals("Used recently", ((TextView) groups.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(3, groups.getChildCount());

        activity.findViewById(R.id.user_apps_battery).performClick();
        final ListView battery = list;
        TestApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return battery.getHeaderViewsCount() == 1;
            }
        });
        // equal shares fall back to the name
        assertEquals("[Alpha 1 KB, Zeta 5.0 MB]", rows(list));
    }

    /**
     * Uninstall asks the system to remove each checked app; once the last result is in, every
     * removed app is reported.
     */
    @Test
    public void uninstallStartsTheSystemUninstallForTheCheckedApp() {
        AppManagerActivity activity = uninstallBoth();
        List<String> removed = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            Intent uninstall = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
            removed.add(remove(activity, uninstall));
        }
        assertTrue(removed.contains("com.example.zeta") && removed.contains("com.example.alpha"));
        assertEquals(removed.toString(), uninstallReport());
    }

    /** A cancelled uninstall still counts, so the other checked app is reported. */
    @Test
    public void cancellingOneUninstallStillReportsTheOther() {
        AppManagerActivity activity = uninstallBoth();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        String pkg = remove(activity, shadowOf(activity).getNextStartedActivityForResult().intent);
        assertEquals("[" + pkg + "]", uninstallReport());
    }

    /** The manager page with both apps checked and uninstall tapped. */
    private static AppManagerActivity uninstallBoth() {
        AppManagerActivity activity = manager();
        ListView list = activity.findViewById(R.id.listView);
        layout(list);
        list.getChildAt(1).findViewById(R.id.check_tick).performClick();
        list.getChildAt(0).findViewById(R.id.check_tick).performClick();
        activity.findViewById(R.id.uninstall).performClick();
        return activity;
    }

    /** The system removes the package an uninstall asked for, then returns its result. */
    private static String remove(AppManagerActivity activity, Intent uninstall) {
        String pkg = uninstall.getData().getSchemeSpecificPart();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(pkg);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, uninstall.getData()));
        TestApp.idle();
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_OK, null);
        return pkg;
    }

    /** The packages of the latest uninstall report, or null. */
    private static String uninstallReport() {
        String reported = null;
        for (StatisticsBean bean : StatisticsReporter.getRecords()) {
            reported = "app_uninstall_suc".equals(bean.operationId) ? bean.entrance : reported;
        }
        return reported;
    }

    /** Back up copies the checked app's apk to the backup folder, and the backup page lists it. */
    @Test
    public void backUpWritesTheApkAndTheBackupPageListsIt() {
        final AppManagerActivity activity = manager();
        ListView list = activity.findViewById(R.id.listView);
        layout(list);
        list.getChildAt(1).findViewById(R.id.check_tick).performClick();
        activity.findViewById(R.id.back_up).performClick();
        final File apk = new File(StoragePaths.BACKUP_DIR, "com.example.zeta.apk");
        TestApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return apk.length() == new File(RuntimeEnvironment.getApplication().getPackageResourcePath()).length();
            }
        });
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.appmanager_title).findViewById(R.id.common_title_extra_btn).performClick();
        ShadowLooper.idleMainLooper();
        TestApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                View page = activity.getSupportFragmentManager().findFragmentByTag(AppManagerFragment.class.getName()).getView();
                ListView backups = page.findViewById(R.id.listView);
                return backups.getAdapter() != null && backups.getAdapter().getCount() == 1;
            }
        });
    }

    /** The manager page over two user apps: Zeta, older and large, and Alpha, newer and small. */
    static AppManagerActivity manager() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return CacheManager.getInstance().isLoaded();
            }
        });
        install(app, "com.example.zeta", "Zeta", 5000000L, 1000L);
        install(app, "com.example.alpha", "Alpha", 1000L, 2000L);
        TestApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                List<AppItemInfo> apps = CacheManager.getInstance().getUserApps();
                return apps.size() == 2 && apps.get(0).getTotalSize() > 0 && apps.get(1).getTotalSize() > 0;
            }
        });
        // the measured sizes come as events too, which an open page would add
        ShadowLooper.idleMainLooper();
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void install(Application app, String pkg, String label, long size, long installed) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installed;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = app.getPackageResourcePath();
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = size;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addPackage(info, stats);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** Each app row's name and size, header rows left out. */
    static String rows(ListView list) {
        layout(list);
        List<String> rows = new ArrayList<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.name)).getText() + " " + ((TextView) row.findViewById(R.id.space)).getText()
                    + " " + ((TextView) row.findViewById(R.id.unit)).getText());
        }
        return rows.toString();
    }
}
