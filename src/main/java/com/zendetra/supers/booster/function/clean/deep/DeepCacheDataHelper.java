/*
 * SQLiteOpenHelper subclass at version 1 whose onCreate and onUpgrade are empty, so it creates no
 * tables. close shuts the held database when one is set, then runs the base close.
 */
package com.zendetra.supers.booster.function.clean.deep;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

public class DeepCacheDataHelper extends SQLiteOpenHelper {
    private static String logTag = "DBHelper";
    private static String dbFileName = "Data2.data";
    private static final String dbDirPath;
    static {
        // Fixed path of this package's databases folder under the data directory, e.g.
        // "/data/data/com.zendetra.supers.booster/databases/".
        dbDirPath = Environment.getDataDirectory().getAbsolutePath() + "/data/com.zendetra.supers.booster/databases/";
    }
    private SQLiteDatabase database;

    public void onCreate(SQLiteDatabase database) {
    }

    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public synchronized void close() {
        if (this.database != null) {
            this.database.close();
        }
        super.close();
    }

    protected DeepCacheDataHelper() {
        // A null name makes SQLiteOpenHelper use an in-memory database instead of a file.
        super((Context) null, (String) null, 1, new SQLiteDatabase.OpenParams.Builder().build());
    }

}
