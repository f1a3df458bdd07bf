package com.zendetra.supers.booster.database;

/**
 * One WHERE-bound delete, run with others in one transaction by BaseDatabaseHelper.
 */
public class DeleteRequest {

    private String mTableName;
    private String mWhereClause;
    private String[] mWhereArgs;

    public DeleteRequest(String tableName, String whereClause, String[] whereArgs) {
        mTableName = tableName;
        mWhereClause = whereClause;
        mWhereArgs = whereArgs;
    }

    public String getTableName() {
        return mTableName;
    }

    public String getWhereClause() {
        return mWhereClause;
    }

    public String[] getWhereArgs() {
        return mWhereArgs;
    }
}
