/*
 * Provides one shared access point to the app launch statistics table. save and deleteByPackage
 * wrap their work in SaveLaunchTask or DeleteLaunchTask and post it to the application's
 * short-task queue. loadAll reads synchronously on the caller's thread. removeUninstalled combines
 * the two: it reads all rows and queues a delete for each package missing from the clean package
 * set.
 */
package com.zendetra.supers.booster.function.appmanager.usagestats;

import android.content.Context;
import android.database.Cursor;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.database.DatabaseHelper;
import com.zendetra.supers.booster.function.appmanager.AppManagerUtils;
import com.zendetra.supers.booster.function.appmanager.model.AppUsage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LaunchStatsDao {
    private static LaunchStatsDao instance;
    /**
     * Package-private so the save and delete tasks can reach it.
     */
    DatabaseHelper dbHelper;

    /**
     * Creates the instance on the first call without locking; later ctx arguments are ignored.
     */
    public static LaunchStatsDao getInstance(Context ctx) {
        if (instance == null) {
            instance = new LaunchStatsDao(ctx);
        }

        return instance;
    }

    private LaunchStatsDao(Context ctx) {
        dbHelper = new DatabaseHelper(ctx);
    }

    public void save(AppUsage usage) {
        BCleanerApplication.postToShortTask(new SaveLaunchTask(this, usage));
    }

    public void deleteByPackage(String packageName) {
        BCleanerApplication.postToShortTask(new DeleteLaunchTask(this, packageName));
    }

    /**
     * Runs loadAll on the calling thread, while the deletes themselves happen later on the queue.
     */
    public void removeUninstalled() {
        Set<String> cleanPackageNames = AppManagerUtils.getCleanPackageNames();
        List<AppUsage> usageList = this.loadAll();
        for (AppUsage usage : usageList) {
            if (!cleanPackageNames.contains(usage.getName())) {
                this.deleteByPackage(usage.getName());
            }
        }
    }

    /**
     * Any exception, such as a last_launch_time value that Long.parseLong cannot read, stops the
     * loop and returns the rows built so far. The cursor is closed in finally either way, and the
     * result is never null.
     */
    public List<AppUsage> loadAll() {
        List<AppUsage> usageList = new ArrayList<AppUsage>();
        Cursor cursor = null;
        try {

            cursor = dbHelper.query("app_launch_statistics_table", null, null, null, null);
            while (cursor.moveToNext()) {
                String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                int count = cursor.getInt(cursor.getColumnIndex("launch_count"));
                String lastUsedStr = cursor.getString(cursor.getColumnIndex("last_launch_time"));
                int priority = cursor.getInt(cursor.getColumnIndex("total_use_time"));
                AppUsage usage = new AppUsage(packageName, count, Long.parseLong(lastUsedStr), priority);
                usageList.add(usage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return usageList;
    }

}
