/*
 * Database helper whose onCreate creates the statistics table from
 * StatisticsTableSchema.createTableSql inside a transaction, while onUpgrade leaves the database
 * unchanged.
 */
package com.zendetra.supers.booster.firebase.viistep.database;

import android.database.sqlite.SQLiteDatabase;

import com.zendetra.supers.booster.database.BaseDatabaseHelper;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * 统计数据的数据库帮助类
 */
public class StatisticsDatabaseHelper extends BaseDatabaseHelper {

    protected StatisticsDatabaseHelper() {
        super(null, null, 0);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (Loger.DEBUG) {
            Loger.d("StatisticsDatabaseHelper", "onCreate()");
        }
        // If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls back;
        // the exception is only printed, so onCreate still returns normally.
        db.beginTransaction();
        try {
            db.execSQL(StatisticsTableSchema.createTableSql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
