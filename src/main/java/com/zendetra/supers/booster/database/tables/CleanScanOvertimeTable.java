/*
 * Holds the CREATE statement for a table that keeps one path per row.
 */
package com.zendetra.supers.booster.database.tables;

public class CleanScanOvertimeTable {

    public static final String createSql = "CREATE TABLE IF NOT EXISTS clean_scan_overtime_table"
            + " (_id INTEGER PRIMARY KEY, "
            + "path TEXT)";

}
