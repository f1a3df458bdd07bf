/*
 * Holds the CREATE statement for a message table storing JSON with its id and receive time.
 */
package com.zendetra.supers.booster.database.tables;

public class MsgTable {

    public static final String createSql = "CREATE TABLE IF NOT EXISTS msg_table"
            + " (message_id LONG, "
            + "json TEXT, "
            + "receive_time LONG)";
}
