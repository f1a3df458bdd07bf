package com.zendetra.supers.booster.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Schema helpers for upgrade steps.
 */
public class SQLiteHelpers {

    /**
     * Adds the column only when the table lacks it, so running a step twice does no harm. The
     * default is bound into the DDL as a quoted literal, since ALTER TABLE takes no parameters.
     */
    public static void addColumn(SQLiteDatabase db, String table, String column, String type, String defaultValue) {
        if (hasColumn(db, table, column)) {
            return;
        }
        String sql = "ALTER TABLE " + table + " ADD COLUMN " + column + " " + type;
        if (defaultValue != null) {
            sql += " DEFAULT " + android.database.DatabaseUtils.sqlEscapeString(defaultValue);
        }
        db.execSQL(sql);
    }

    private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            return cursor.getColumnIndex(column) >= 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
