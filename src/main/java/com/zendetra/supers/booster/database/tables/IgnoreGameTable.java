package com.zendetra.supers.booster.database.tables;

public class IgnoreGameTable {

    /**
     * package_name has no uniqueness constraint, so duplicate rows are possible.
     */
    public static final String createSql = "CREATE TABLE IF NOT EXISTS ignore_game_table"
            + " (_id INTEGER PRIMARY KEY, "
            + "package_name TEXT)";
}
