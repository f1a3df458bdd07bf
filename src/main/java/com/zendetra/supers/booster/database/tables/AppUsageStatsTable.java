/*
 * Holds only the CREATE statement for the per-package usage table, which can run again without
 * error because of IF NOT EXISTS.
 */
package com.zendetra.supers.booster.database.tables;

public class AppUsageStatsTable {

    public static final String createSql = "CREATE TABLE IF NOT EXISTS app_usage_stats_table"
            + " (_id INTEGER PRIMARY KEY, "
            + "activity_on_top_count INTEGER, "
            + "recent_launch_time REAL, "
            + "package_name TEXT)";
}
