/*
 * Defines the anti_peep_table schema and turns one of its rows into an AntiPeepBean, so the column
 * names read back must match the CREATE statement.
 */
package com.zendetra.supers.booster.database.tables;

import android.database.Cursor;

import com.zendetra.supers.booster.function.applock.model.bean.AntiPeepBean;

public class AntiPeepTable {

    public static final String createSql = "CREATE TABLE IF NOT EXISTS anti_peep_table"
            + " (_id INTEGER PRIMARY KEY, "
            + "pkg_name TEXT, "
            + "create_time LONG, "
            + "file_name TEXT)";

    /**
     * Reads the row the cursor already points at; the caller positions and closes it, and
     * file_name goes into the bean's path.
     */
    public static AntiPeepBean fromCursor(Cursor cursor){

        AntiPeepBean antiPeepBean = new AntiPeepBean();
        antiPeepBean.setPath(cursor.getString(cursor.getColumnIndex("file_name")));
        antiPeepBean.setPackageName(cursor.getString(cursor.getColumnIndex("pkg_name")));
        antiPeepBean.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
        return antiPeepBean;
    }
}
