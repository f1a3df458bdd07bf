package com.zendetra.supers.booster.database;

import android.content.ContentValues;

/**
 * One row to insert into a table, run with others in one transaction by BaseDatabaseHelper.
 */
public class InsertRequest {

    private String mTableName;
    private ContentValues mValues;

    public InsertRequest(String tableName, ContentValues values) {
        mTableName = tableName;
        mValues = values;
    }

    public String getTableName() {
        return mTableName;
    }

    public ContentValues getValues() {
        return mValues;
    }

    @Override
    public String toString() {
        return "mTableName : " + mTableName + " , mValues : " + mValues;
    }
}
