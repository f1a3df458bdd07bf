/*
 * Fills this app's game_lib_table from package names shipped as a zipped SQLite database among the
 * raw resources. readPackageNames extracts that database into the cache directory and reads every
 * package_name_id from its own game_lib_table. importGameLibs then inserts each name as a new row
 * in the target database inside one transaction.
 */
package com.zendetra.supers.booster.database.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.util.ZipUtils;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @function: 预期游戏数据库
 */

public class GameLibTable {
    public static final String createSql = "CREATE TABLE IF NOT EXISTS game_lib_table"
            + " (_id INTEGER PRIMARY KEY, "
            + "package_name_id TEXT)";

    /**
     * Does nothing when no names came back, which is also the outcome when extraction or the query
     * failed.
     */
    public static void importGameLibs(Context context, SQLiteDatabase db) {
        List<String> data = readPackageNames(context);
        if(data.size()==0)return;

        db.beginTransaction();
        try {

            Iterator<String> it = data.iterator();
            while (it.hasNext()){
                String info = it.next();
                ContentValues values = new ContentValues();
                values.put("package_name_id",info);
                // Each name becomes its own row; names already in the table are not checked for,
                // so a second import adds them again.
                db.insert("game_lib_table",null,values);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }



    /**
     * Returns whatever names were gathered before any exception, which is an empty list when the
     * copy, unzip or open fails; the caller sees no error.
     */
    public static List<String> readPackageNames(Context context){
        List<String> result = new ArrayList<String>();
        File cacheDir = context.getCacheDir();
        File zipFile = new File(cacheDir, "wy.zip");
        InputStream is = null;
        OutputStream output = null;
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;

        try {

            is = context.getResources().openRawResource(R.raw.wy);
            // The raw resource is written to wy.zip in the cache directory because ZipUtils.unZip
            // is given a File, not a stream.
            output = new FileOutputStream(zipFile);
            FileUtil.copy(is,output);
            File dbFile = ZipUtils.unZip(zipFile, cacheDir);
            // Opens the file that ZipUtils.unZip returns as its own database, separate from the db
            // that importGameLibs writes to.
            sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbFile,null);
            cursor = sqLiteDatabase.query("game_lib_table",new String[]{"package_name_id"},null,null,null,null,null);
            if (null != cursor) {
                if(cursor.moveToFirst()) {
                    do {
                        result.add(cursor.getString(cursor.getColumnIndex("package_name_id")));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }finally {
            // Each resource is closed in its own try, so one failing close does not stop the
            // others.
            try {
                if (null != output)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (null != is){
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

                try {
                    if (null != cursor)
                        cursor.close();
                }  catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (null != sqLiteDatabase)
                        sqLiteDatabase.close();
                }  catch (Exception e) {
                    e.printStackTrace();
                }
        }

        return result;

    }

}
