/*
 * Stores the cleaning ignore list in the single table clean_ignore_table, with one row per ignored
 * item and an integer type column telling the kinds apart. Each add method flattens a bean into
 * type, title and one or two key columns. The list methods read back the rows of one type through
 * queryByType and IgnoreItemMapper, and the delete methods match on key columns. Database errors
 * are printed and swallowed, so callers get no signal that a read or write failed.
 */
package com.zendetra.supers.booster.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.zendetra.supers.booster.database.BaseDatabaseHelper;
import com.zendetra.supers.booster.database.DatabaseException;
import com.zendetra.supers.booster.database.mapper.IgnoreItemMapper;
import com.zendetra.supers.booster.function.clean.bean.ExtendedIgnoreBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreBean;
import com.zendetra.supers.booster.function.clean.bean.KeyIgnoreBean;
import com.zendetra.supers.booster.function.clean.bean.ProcessIgnoreBean;
import com.zendetra.supers.booster.function.clean.bean.SimpleIgnoreBean;

import java.util.ArrayList;
import java.util.List;

public class IgnoreDao {

    /**
     * Helper supplied by the caller; the Context given to the constructor is not kept.
     */
    private BaseDatabaseHelper database;

    public IgnoreDao(Context context, BaseDatabaseHelper databaseHelper) {
        database = databaseHelper;
    }

    public void addSimpleIgnore(SimpleIgnoreBean simpleClearBean) {
        // Writes no sub_title or key_2, unlike addExtendedIgnore.
        ContentValues values = new ContentValues();;
        values.put("type", simpleClearBean.getType());
        values.put("title", simpleClearBean.getTitle());
        values.put("key_1", simpleClearBean.getKey1());
        try {
            database.insert("clean_ignore_table", values);
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The only add method that fills sub_title and key_2; deleteExtendedIgnore needs both keys to
     * match.
     */
    public void addExtendedIgnore(ExtendedIgnoreBean extendedClearBean) {
        ContentValues values = new ContentValues();
        values.put("type", extendedClearBean.getType());
        values.put("title", extendedClearBean.getTitle());
        values.put("sub_title", extendedClearBean.getSubTitle());
        values.put("key_1", extendedClearBean.getKey1());
        values.put("key_2", extendedClearBean.getKey2());
        try {
            database.insert("clean_ignore_table", values);
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    public void addProcessIgnore(ProcessIgnoreBean processBean) {
        ContentValues values = new ContentValues();
        values.put("type", processBean.getType());
        values.put("title", processBean.getTitle());
        // Process entries keep their ignore key in the same key_1 column as the other kinds.
        values.put("key_1", processBean.getIgnoreKey());
        try {
            database.insert("clean_ignore_table", values);
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    public void addKeyIgnore(KeyIgnoreBean keyBean) {
        ContentValues values = new ContentValues();
        values.put("type", keyBean.getType());
        values.put("title", keyBean.getTitle());
        values.put("key_1", keyBean.getKey1());
        try {
            database.insert("clean_ignore_table", values);
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each list method reads one value of the type column: 1 here, then 2, 3 and 4 in the next
     * three methods.
     */
    public List<IgnoreBean> listCacheApps() {
        return queryByType(1);
    }

    public List<IgnoreBean> listCachePaths() {
        return queryByType(2);
    }

    public List<IgnoreBean> listResidues() {
        return queryByType(3);
    }

    public List<IgnoreBean> listAds() {
        return queryByType(4);
    }

    /**
     * Returns the rows of the given type, highest _ID first. On any exception it prints the trace
     * and returns what was read so far, which may be an empty list but is never null.
     */
    private ArrayList<IgnoreBean> queryByType(int type) {
        ArrayList<IgnoreBean> list = new ArrayList<>();
        Cursor cursor = null;

        try {
            // The int becomes a string argument, so type 2 binds as "2" in "type=?".
            cursor = database.query("clean_ignore_table", null, "type=?", new String[]{type + ""}, BaseColumns._ID + " DESC");
            if (cursor.moveToFirst()) {
                do {
                    IgnoreBean c = IgnoreItemMapper.fromCursor(cursor);
                    list.add(c);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when mapping a row throws.
            if (cursor != null) cursor.close();
        }
        return list;
    }

    public void deleteSimpleIgnore(SimpleIgnoreBean simpleClearBean) {
        try {
            // Matches key_1 only, so rows of any type that share that key are removed together.
            database.delete("clean_ignore_table", "key_1=?", new String[]{simpleClearBean.getKey1()});
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    public void deleteExtendedIgnore(ExtendedIgnoreBean extendedClearBean) {
        try {
            database.delete("clean_ignore_table", "key_1=? and key_2=?",
                    new String[]{extendedClearBean.getKey1(), extendedClearBean.getKey2()});
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the type-2 rows with this key_1, the rows listCachePaths returns, and leaves
     * other types with the same key in place.
     */
    public void deleteTypeTwoKey(String key) {
        try {
            database.delete("clean_ignore_table", "key_1=? and type=?", new String[]{key, "2"});
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    public void deleteProcessIgnore(ProcessIgnoreBean each) {
        try {
            database.delete("clean_ignore_table", "key_1=?", new String[]{each.getIgnoreKey()});
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    public void deleteKeyIgnore(KeyIgnoreBean each) {
        try {
            database.delete("clean_ignore_table", "key_1=?", new String[]{each.getKey1()});
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }
}
