/*
 * Keeps a running average of CPU usage per package, in a table that also counts how many samples
 * each average covers. saveThieves first reads every stored row into a map. Then, for each new
 * sample, it combines the sample with that package's stored average and count, and queues an
 * insert with the updated values; all the inserts run together through the data store. The sample
 * count travels in the pid field of AppCpuUsage, which loadThieves fills and calcUsage and
 * calcRecordCount read back.
 */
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

    public void saveThieves(Map<String, Integer> usages) {
        Map stored = loadThieves();
        List<InsertRequest> requests = new ArrayList();
        for (Map.Entry entry : usages.entrySet()) {
            ContentValues values = new ContentValues();
            String packageName = (String) entry.getKey();
            int cpuPercent = ((Integer) entry.getValue()).intValue();
            // A package with no stored row gets a null record, so its average is just the new
            // sample and its count starts at 1.
            AppCpuUsage record = (AppCpuUsage) stored.get(packageName);
            int averageUsage = calcUsage(cpuPercent, record);
            int recordCount = calcRecordCount(record);
            values.put("package_name", packageName);
            values.put("cpu_usage", Integer.valueOf(averageUsage));
            values.put("cpu_record_count", Integer.valueOf(recordCount));
            Loger.d("CpuThiefDatabaseHelper", packageName + " | " + averageUsage + '%' + " | " + recordCount);
            requests.add(new InsertRequest("cpu_thief", values));
        }
        this.database.runOperationList(requests);
    }

    // Averages the new usage with the stored records.
    private int calcUsage(int cpuPercent, AppCpuUsage record) {
        int usage = cpuPercent;
        if (record != null) {
            int total = record.getCpuPercent() * record.getPid() + cpuPercent;
            int count = record.getPid();
            // This uses integer division. For example, stored 20% over 3 records plus a new 40%
            // gives (60 + 40) / 4 = 25.
            usage = total / (count + 1);
        }
        return usage;
    }

    /**
     * The count moves one past the stored count, matching the divisor in calcUsage; for example, 3
     * stored records become 4.
     */
    private int calcRecordCount(AppCpuUsage record) {
        int count;
        if (record == null) {
            count = 1;
        } else {
            count = 1 + record.getPid();
        }
        return count;
    }

    /**
     * Read failures are printed and leave a partial or empty map, so the next save treats the
     * missing packages as new. If a package appears in more than one row, the row read last
     * replaces the earlier ones in the map.
     */
    private Map<String, AppCpuUsage> loadThieves() {
        HashMap<String, AppCpuUsage> thieves = new HashMap();
        String orderBy = "cpu_usage desc";
        Cursor cursor = null;
        try {
            cursor = this.database.query("cpu_thief", null, null, null, orderBy);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                    int cpuPercent = cursor.getInt(cursor.getColumnIndex("cpu_usage"));
                    int recordCount = cursor.getInt(cursor.getColumnIndex("cpu_record_count"));
                    AppCpuUsage usage = new AppCpuUsage();
                    usage.setPackageName(packageName);
                    usage.setCpuPercent(cpuPercent);
                    usage.setPid(recordCount);
                    thieves.put(packageName, usage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return thieves;
    }
}
