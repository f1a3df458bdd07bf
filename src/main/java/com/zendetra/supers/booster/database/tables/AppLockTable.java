package com.zendetra.supers.booster.database.tables;

/**
 * The clean ignore list: every ignore kind shares this table and is told apart by type (see
 * IgnoreDao and IgnoreItemMapper).
 */
public class AppLockTable {

    public static final String createSql = "CREATE TABLE IF NOT EXISTS clean_ignore_table"
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "type INTEGER, "
            + "title TEXT, "
            + "sub_title TEXT, "
            + "key_1 TEXT, "
            + "key_2 TEXT)";
}
