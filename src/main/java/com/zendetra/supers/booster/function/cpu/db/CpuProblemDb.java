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

    public CpuProblemDb(Context paramContext) {
        this.database = new DatabaseHelper(paramContext);
    }

    /**
     * Errors are printed and swallowed, so callers get no sign of failure.
     */
    public void clearProblems() {
        try {
            this.database.execSql("delete from cpu_problem");
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one insert per entry and sends them all as one batch. Existing rows are not cleared
     * here. Keys must be Strings and values Integers, or the casts throw ClassCastException.
     */
    public void saveProblems(Map<String, Integer> paramMap) {
        List<InsertRequest> localArrayList = new ArrayList();
        Iterator localIterator = paramMap.entrySet().iterator();
        while (localIterator.hasNext()) {
            Map.Entry localEntry = (Map.Entry) localIterator.next();
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("package_name", (String) localEntry.getKey());
            localContentValues.put("cpu_usage", (Integer) localEntry.getValue());
            localArrayList.add(new InsertRequest("cpu_problem", localContentValues));
        }
        try {
            this.database.insert(localArrayList);
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns entries with the highest CPU usage first. It never returns null. On any error it
     * returns the rows read before the failure, and the cursor is always closed.
     */
    public List<AppCpuUsage> loadProblems() {
        ArrayList<AppCpuUsage> localArrayList = new ArrayList();
        String str = "cpu_usage desc";
        Cursor localCursor = null;
        try {
            localCursor = this.database.query("cpu_problem", null, null, null, str);
            if (localCursor != null) {
                while (localCursor.moveToNext()) {
                    String str1 = localCursor.getString(localCursor.getColumnIndex("package_name"));
                    int j = localCursor.getInt(localCursor.getColumnIndex("cpu_usage"));
                    AppCpuUsage localAppCpuUsage = new AppCpuUsage();
                    localAppCpuUsage.setPackageName(str1);
                    localAppCpuUsage.setCpuPercent(j);
                    localArrayList.add(localAppCpuUsage);
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
        }
        return localArrayList;
    }
}
