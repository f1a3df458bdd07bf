/*
 * Holds the CREATE statement for the game boost box table, keyed by _id with one package name per
 * row.
 */
package com.zendetra.supers.booster.database.tables;

public class GameBoostBoxTable {

    public static final String createSql = "CREATE TABLE IF NOT EXISTS game_boost_box_table"
            + " (_id INTEGER PRIMARY KEY, "
            + "is_new_add INTEGER, "
            + "use_count INTEGER, "
            + "add_time REAL, "
            + "package_name TEXT)";
}
