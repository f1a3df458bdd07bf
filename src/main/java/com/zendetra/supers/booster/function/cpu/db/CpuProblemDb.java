/*
 * Keeps a table of apps flagged for high CPU use, with rows holding a package name and its usage
 * value. clearProblems empties the table, and saveProblems inserts one row per map entry in a
 * single batch. loadProblems reads all rows back as AppCpuUsage objects, highest usage first.
 * Database errors are printed and swallowed, so callers get no signal of failure.
 */
package com.zendetra.supers.booster.function.cpu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zendetra.supers.booster.database.DatabaseException;
import com.zendetra.supers.booster.database.DatabaseHelper;
import com.zendetra.supers.booster.database.InsertRequest;
import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CpuProblemDb {
    private DatabaseHelper database;

    public CpuProblemDb(Context context) {
        this.database = new DatabaseHelper(context);
    }

    public void clearProblems() {
        try {
            this.database.execSql("delete from cpu_problem");
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    public void saveProblems(Map<String, Integer> usages) {
        // An empty map yields an empty request list, which is still passed to insert.
        List<InsertRequest> requests = new ArrayList();
        Iterator iterator = usages.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ContentValues values = new ContentValues();
            values.put("package_name", (String) entry.getKey());
            values.put("cpu_usage", (Integer) entry.getValue());
            requests.add(new InsertRequest("cpu_problem", values));
        }
        try {
            this.database.insert(requests);
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    /**
     * On any exception the rows read so far are returned, possibly none. The finally block closes
     * the cursor whenever one was opened.
     */
    public List<AppCpuUsage> loadProblems() {
        ArrayList<AppCpuUsage> usages = new ArrayList();
        String orderBy = "cpu_usage desc";
        Cursor cursor = null;
        try {
            cursor = this.database.query("cpu_problem", null, null, null, orderBy);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Columns are looked up by name for each row, and the list keeps the cpu_usage
                    // desc order of the query.
                    String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                    int cpuPercent = cursor.getInt(cursor.getColumnIndex("cpu_usage"));
                    AppCpuUsage usage = new AppCpuUsage();
                    usage.setPackageName(packageName);
                    usage.setCpuPercent(cpuPercent);
                    usages.add(usage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return usages;
    }
}
