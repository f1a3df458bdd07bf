package com.zendetra.supers.booster.database.mapper;

import android.database.Cursor;

import com.zendetra.supers.booster.function.clean.ignore.IgnoreAdBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCacheAppBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCachePathBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreResidueBean;

/**
 * Builds the ignore bean of a clean_ignore_table row from its type column, reading the columns
 * the way IgnoreDao writes them.
 */
public class IgnoreItemMapper {

    /**
     * Null for an unknown type.
     */
    public static IgnoreBean fromCursor(Cursor cursor) {
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String key1 = cursor.getString(cursor.getColumnIndex("key_1"));
        switch (type) {
            case 1:
                IgnoreCacheAppBean app = new IgnoreCacheAppBean();
                app.setTitle(title);
                app.setPackageName(key1);
                return app;
            case 2:
                IgnoreCachePathBean path = new IgnoreCachePathBean();
                path.setTitle(title);
                path.setSubTitle(cursor.getString(cursor.getColumnIndex("sub_title")));
                path.setPackageName(key1);
                path.setPath(cursor.getString(cursor.getColumnIndex("key_2")));
                return path;
            case 3:
                IgnoreResidueBean residue = new IgnoreResidueBean();
                residue.setTitle(title);
                residue.setPackageNamesFrom(key1);
                return residue;
            case 4:
                IgnoreAdBean ad = new IgnoreAdBean();
                ad.setTitle(title);
                ad.setPath(key1);
                return ad;
            default:
                return null;
        }
    }
}
