/*
 * Records file paths in clean_scan_overtime_table and answers whether a path is already recorded.
 * A path counts as present as soon as one matching row exists.
 */
package com.zendetra.supers.booster.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zendetra.supers.booster.database.BaseDatabaseHelper;
import com.zendetra.supers.booster.database.DatabaseException;

public class ScanOvertimeDao {

    private BaseDatabaseHelper database;

    public ScanOvertimeDao(Context context, BaseDatabaseHelper databaseHelper) {
        database = databaseHelper;
    }

    /**
     * Returns false both when no row matches and when the query throws, so a failure reads as not
     * recorded.
     */
    public boolean isPathOvertime(String path) {
        boolean inTable = false;
        Cursor cursor = null;
        try {
            cursor = database.query("clean_scan_overtime_table", null, "path=?", new String[]{path}, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    inTable = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return inTable;
    }

    public void addPathOvertime(String path) {
        // Inserts without checking for an existing row; whether a second insert of the same path
        // is refused depends on the table definition.
        ContentValues values = new ContentValues();
        values.put("path", path);
        try {
            database.insert("clean_scan_overtime_table", values);
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }


}
