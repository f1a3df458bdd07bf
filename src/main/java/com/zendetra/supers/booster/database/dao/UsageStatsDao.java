/*
 * Keeps one row per package in app_usage_stats_table, holding its on-top count and recent launch
 * time, through static methods over an AppDataStore. saveUsageStats upserts by package name.
 * loadUsageStats returns every row in ascending _ID order and maps columns by name.
 */
package com.zendetra.supers.booster.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.stats.bean.AppUsageStats;

import java.util.ArrayList;
import java.util.List;

public class UsageStatsDao {

    public static void saveUsageStats(AppDataStore store, AppUsageStats stats) {
        ContentValues values = new ContentValues();
        values.put("package_name", stats.getPackageName());
        values.put("activity_on_top_count", stats.getActivityOnTopCount());
        values.put("recent_launch_time", stats.getRecentLaunchTime());
        // Update the existing row first; insert only when no row matched
        boolean success = store.update("app_usage_stats_table", values, "package_name=?", new String[]{stats.getPackageName()});
        // Later saves overwrite the count and time instead of adding to them.
        if (!success) {
            store.insert("app_usage_stats_table", values);
        }
    }


    public static List<AppUsageStats> loadUsageStats(AppDataStore store) {
        List<AppUsageStats> list = new ArrayList<>();
        Cursor cursor = store.query("app_usage_stats_table", new String[] {"package_name", "activity_on_top_count", "recent_launch_time"}, null, null, BaseColumns._ID);
        // A null cursor from the store yields an empty list.
        if (cursor != null) {
            try {
                // The getCount check and moveToFirst both guard an empty table, which also yields
                // an empty list.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    int columnCount = cursor.getColumnCount();
                    do {
                        AppUsageStats stats = new AppUsageStats();
                        // Columns are matched by name rather than by index, so each field is set
                        // correctly whatever the projection order, and unknown columns are
                        // ignored.
                        for (int i = 0; i < columnCount; i++) {
                            String columnName = cursor.getColumnName(i);
                            if ("package_name".equals(columnName)) {
                                stats.setPackageName(cursor.getString(i));
                            } else if ("activity_on_top_count".equals(columnName)) {
                                stats.setActivityOnTopCount(cursor.getInt(i));
                            } else if ("recent_launch_time".equals(columnName)) {
                                stats.setRecentLaunchTime(cursor.getLong(i));
                            }
                        }
                        list.add(stats);
                    } while (cursor.moveToNext());
                }

            } catch (Exception e) {
                // A failure partway through prints the trace and returns the rows collected so
                // far; the finally block still closes the cursor.
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return list;
    }

}
