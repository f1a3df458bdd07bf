/*
 * A Runnable queued by LaunchStatsDao.save that writes one AppUsage into the launch-statistics
 * table as an update-or-insert keyed on package name.
 */
package com.zendetra.supers.booster.function.appmanager.usagestats;

import android.content.ContentValues;

import com.zendetra.supers.booster.database.DatabaseException;
import com.zendetra.supers.booster.function.appmanager.model.AppUsage;

class SaveLaunchTask implements Runnable {
    final LaunchStatsDao dao;
    final AppUsage usage;

    SaveLaunchTask(LaunchStatsDao dao, AppUsage usage) {
        this.dao = dao;
        this.usage = usage;
    }

    @Override
    public void run() {
        // Fields are read when the task runs, not when it was queued, so a record changed by later
        // refresh ticks is written with its newest values.
        ContentValues values = new ContentValues();
        values.put("package_name", usage.getName());
        values.put("launch_count", usage.getPriority());
        values.put("last_launch_time", usage.getLastUsed());
        values.put("total_use_time", usage.getCount());

        try {
            // Insert only when no existing row was updated
            int rowsUpdated = dao.dbHelper.update("app_launch_statistics_table", values, "package_name=?", new String[]{usage.getName()});
            if (rowsUpdated == 0) {
                dao.dbHelper.insert("app_launch_statistics_table", values);
            }
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }
}
