/*
 * Persists intruder photo records in anti_peep_table through the shared database helper. Each row
 * holds the package name, the creation time and only the file name from the photo path. insert,
 * deleteAll, deleteByCreateTime and updateCreateTimes catch DatabaseException and print it, so
 * callers never learn of a failed write. syncWithDatabase works the other way: it reads every row
 * and prunes a caller's in-memory bean list down to the beans that have a matching row.
 */
package com.zendetra.supers.booster.function.applock.model.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.zendetra.supers.booster.database.BaseDatabaseHelper;
import com.zendetra.supers.booster.database.DatabaseException;
import com.zendetra.supers.booster.database.SelectionQuery;
import com.zendetra.supers.booster.database.tables.AntiPeepTable;
import com.zendetra.supers.booster.function.applock.model.bean.AntiPeepBean;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IntruderPhotoDao {
    private BaseDatabaseHelper database;

    public IntruderPhotoDao(BaseDatabaseHelper appDataStore) {
        this.database = appDataStore;
    }

    public void insert(AntiPeepBean antiPeepBean) {
        ContentValues properties = new ContentValues();
        properties.put("pkg_name", antiPeepBean.getPackageName());
        properties.put("create_time", antiPeepBean.getCreateTime());
        // Only the file name is stored, so later lookups match by name rather than by full path.
        properties.put("file_name", FileUtil.getNameFromFilepath(antiPeepBean.getPath()));
        try {
            this.database.insert("anti_peep_table", properties);
        } catch (DatabaseException ignore) {
            ignore.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            this.database.delete("anti_peep_table", null, null);
        } catch (DatabaseException ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Builds one update per bean, matched by file name, and applies them all in a single updateAll
     * call; an empty list gives an empty batch.
     */
    public void updateCreateTimes(List<AntiPeepBean> antiPeepDaos) {
        List<SelectionQuery> updateValues = new ArrayList();
        for (AntiPeepBean dao : antiPeepDaos) {
            ContentValues properties = new ContentValues();
            properties.put("create_time", dao.getCreateTime());
            // sqlEscapeString quotes the name and escapes any quotes in it; String.valueOf turns a
            // null name into the text "null".
            updateValues.add(new SelectionQuery("anti_peep_table", properties, "file_name=" + DatabaseUtils.sqlEscapeString(String.valueOf(FileUtil.getNameFromFilepath(dao.getPath())))));
        }
        try {
            this.database.updateAll(updateValues);
        } catch (DatabaseException ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Deletes every row with that creation time, so two photos sharing a timestamp are removed
     * together.
     */
    public void deleteByCreateTime(AntiPeepBean antiPeepDao) {
        try {
            this.database.delete("anti_peep_table", "create_time=?", new String[]{"" + antiPeepDao.getCreateTime()});
        } catch (DatabaseException ignore) {
            ignore.printStackTrace();
        }
    }

    // Keeps only beans whose file name and create time match a stored row, copying the stored package name.
    public void syncWithDatabase(List<AntiPeepBean> antiPeepDaos) {
        List<AntiPeepBean> existDaos = new ArrayList();
        Cursor cursor = null;
        try {
            // If the query fails, existDaos stays empty and the loop below then removes every
            // bean.
            cursor = this.database.query("anti_peep_table", null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    existDaos.add(AntiPeepTable.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // An explicit Iterator is used so beans can be removed from the caller's list while
        // walking it without a ConcurrentModificationException.
        Iterator it = antiPeepDaos.iterator();
        while (it.hasNext()) {
            AntiPeepBean antiPeepDao = (AntiPeepBean) it.next();
            String filename = FileUtil.getName(antiPeepDao.getPath());
            // A bean whose path yields no file name can never match a row, so it is dropped at
            // once.
            if (TextUtils.isEmpty(filename)) {
                it.remove();
            } else {
                boolean hasExisted = false;
                for (AntiPeepBean existDao : existDaos) {
                    // Example: a bean with create time 1000 and file a.jpg is kept only if some
                    // row has create time 1000 and path a.jpg; the nested scan costs beans times
                    // rows comparisons.
                    if (antiPeepDao.getCreateTime() == existDao.getCreateTime()) {
                        if (filename.equals(existDao.getPath())) {
                            antiPeepDao.setPackageName(existDao.getPackageName());
                            hasExisted = true;
                            break;
                        }
                    }
                }
                if (!hasExisted) {
                    it.remove();
                }
            }
        }
    }
}
