package com.zendetra.supers.booster.function.cpu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.database.InsertRequest;
import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpuThiefDb {
    private AppDataStore database;

    public CpuThiefDb(Context context, AppDataStore database) {
        this.database = database;
    }

    public void clearThieves() {
        this.database.execSql(new Object[]{"delete from cpu_thief"});
    }

    /**
     * Each entry is merged with the stored record for the same package. Usage becomes a running
     * average and the record count grows by one. Packages missing from the map get no insert
     * request.
     */
    public void saveThieves(Map<String, Integer> paramMap) {
        Map localMap = loadThieves();
        List<InsertRequest> localArrayList = new ArrayList();
        for (Map.Entry localEntry : paramMap.entrySet()) {
            ContentValues localContentValues = new ContentValues();
            String str = (String) localEntry.getKey();
            int j = ((Integer) localEntry.getValue()).intValue();
            // The pid field of a loaded record holds its cpu_record_count, as set in loadThieves.
            // A null record means the package is new.
            AppCpuUsage localAppCpuUsage = (AppCpuUsage) localMap.get(str);
            int k = calcUsage(j, localAppCpuUsage);
            int m = calcRecordCount(localAppCpuUsage);
            localContentValues.put("package_name", str);
            localContentValues.put("cpu_usage", Integer.valueOf(k));
            localContentValues.put("cpu_record_count", Integer.valueOf(m));
            Loger.d("CpuThiefDatabaseHelper", str + " | " + k + '%' + " | " + m);
            localArrayList.add(new InsertRequest("cpu_thief", localContentValues));
        }
        this.database.runOperationList(localArrayList);
    }

    // Averages the new usage with the stored records.
    private int calcUsage(int paramInt, AppCpuUsage paramAppCpuUsage) {
        int j = paramInt;
        if (paramAppCpuUsage != null) {
            int k = paramAppCpuUsage.getCpuPercent() * paramAppCpuUsage.getPid() + paramInt;
            int m = paramAppCpuUsage.getPid();
            // This uses integer division. For example, stored 20% over 3 records plus a new 40%
            // gives (60 + 40) / 4 = 25.
            j = k / (m + 1);
        }
        return j;
    }

    private int calcRecordCount(AppCpuUsage paramAppCpuUsage) {
        int i;
        if (paramAppCpuUsage == null) {
            // A package with no stored record starts at one record.
            i = 1;
        } else {
            i = 1 + paramAppCpuUsage.getPid();
        }
        return i;
    }

    /**
     * The map is keyed by package name. On a read error it holds only the rows read so far, so
     * missing packages are treated as new.
     */
    private Map<String, AppCpuUsage> loadThieves() {
        HashMap<String, AppCpuUsage> localHashMap = new HashMap();
        String str = "cpu_usage desc";
        Cursor localCursor = null;
        try {
            localCursor = this.database.query("cpu_thief", null, null, null, str);
            if (localCursor != null) {
                while (localCursor.moveToNext()) {
                    String str1 = localCursor.getString(localCursor.getColumnIndex("package_name"));
                    int j = localCursor.getInt(localCursor.getColumnIndex("cpu_usage"));
                    int k = localCursor.getInt(localCursor.getColumnIndex("cpu_record_count"));
                    AppCpuUsage localAppCpuUsage = new AppCpuUsage();
                    localAppCpuUsage.setPackageName(str1);
                    localAppCpuUsage.setCpuPercent(j);
                    // The record count is kept in the pid field, and calcUsage and calcRecordCount
                    // read it from there.
                    localAppCpuUsage.setPid(k);
                    localHashMap.put(str1, localAppCpuUsage);
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
        }
        return localHashMap;
    }
}
