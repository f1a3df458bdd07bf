/*
 * A Runnable queued by LaunchStatsDao.deleteByPackage that removes every launch-statistics row for
 * one package; a DatabaseException is printed and otherwise ignored.
 */
package com.zendetra.supers.booster.function.appmanager.usagestats;

import android.content.ContentValues;

import com.zendetra.supers.booster.database.DatabaseException;

class DeleteLaunchTask implements Runnable {
    final LaunchStatsDao dao;
    final String packageName;

    DeleteLaunchTask(LaunchStatsDao dao, String packageName) {
        this.dao = dao;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        try {
            dao.dbHelper.delete("app_launch_statistics_table", "package_name=?", new String[]{packageName});
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }
}
