/*
 * Holds the SQL that StatisticsDatabaseHelper runs to create the statistics table.
 */
package com.zendetra.supers.booster.firebase.viistep.database;

/**
 * 统计数据的数据库Schema
 */
public class StatisticsTableSchema {

    /**
     * IF NOT EXISTS makes this statement do nothing when the table already exists.
     */
    public static final String createTableSql = "CREATE TABLE IF NOT EXISTS vs_statistics_table"
            + " ("
            + "_id INTEGER PRIMARY KEY, "
            + "protocol_id INTEGER, " /* 协议Id */
            + "data_info TEXT, "  /* 具体的统计数据 */
            + "date_time TEXT)";

}
