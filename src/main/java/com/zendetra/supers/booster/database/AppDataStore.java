package com.zendetra.supers.booster.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.database.dao.IgnoreDao;
import com.zendetra.supers.booster.database.dao.MessageDao;
import com.zendetra.supers.booster.function.applock.model.store.IntruderPhotoDao;
import com.zendetra.supers.booster.guard.AppPreferences;

import java.util.LinkedHashSet;

/**
 * The app's main database (vs_clean_boost.db), shared through AppComponents. Besides the
 * wrapper's table calls it keeps the key/value rows of the settings table.
 */
public class AppDataStore extends DatabaseWrapper {

    private IgnoreDao ignoreDao;
    private MessageDao messageDao;
    private IntruderPhotoDao intruderPhotoDao;

    public AppDataStore(Context context) {
        super(context);
        helper = new DatabaseHelper(context);
    }

    /**
     * Whole rows (_id, key, value): AppSettings.loadFromCursor reads the key and value from
     * columns 1 and 2.
     */
    public Cursor querySettings() {
        return query("settings", null, null, null, null);
    }

    /**
     * Null when the key has no row.
     */
    public String getSetting(String key) {
        String value = null;
        Cursor cursor = query("settings", new String[]{"value"}, "key=?", new String[]{key}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    value = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Updates the key's row, or inserts one when there is none.
     */
    public void putSetting(String key, String value) {
        synchronized (lock) {
            AppPreferences.saveSettingRow(helper.getWritableDatabase(), key, value);
        }
    }

    /**
     * The boost ignore list, oldest first.
     */
    public LinkedHashSet<String> getIgnoreList() {
        LinkedHashSet<String> packages = new LinkedHashSet<String>();
        Cursor cursor = query("ignore_list_table", new String[]{"package_name"}, null, null, "_id");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    packages.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        return packages;
    }

    public void addToIgnoreList(String packageName) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        insert("ignore_list_table", values);
    }

    public void removeFromIgnoreList(String packageName) {
        delete("ignore_list_table", "package_name=?", new String[]{packageName});
    }

    public synchronized IgnoreDao getIgnoreDao() {
        if (ignoreDao == null) {
            ignoreDao = new IgnoreDao(BCleanerApplication.getAppContext(), helper);
        }
        return ignoreDao;
    }

    public synchronized MessageDao getMessageDao() {
        if (messageDao == null) {
            messageDao = new MessageDao(helper);
        }
        return messageDao;
    }

    public synchronized IntruderPhotoDao getIntruderPhotoDao() {
        if (intruderPhotoDao == null) {
            intruderPhotoDao = new IntruderPhotoDao(helper);
        }
        return intruderPhotoDao;
    }
}
