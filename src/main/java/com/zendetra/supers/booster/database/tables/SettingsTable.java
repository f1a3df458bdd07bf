/*
 * Holds the CREATE statement for a key and text value settings table; lacking IF NOT EXISTS, it
 * fails when the table already exists.
 */
package com.zendetra.supers.booster.database.tables;

import android.provider.BaseColumns;

public interface SettingsTable {

    String createSql = String.format("create table %s(%s)", "settings",
            BaseColumns._ID + " integer PRIMARY KEY autoincrement, "
                    + "key text, "
                    + "value text");


}
