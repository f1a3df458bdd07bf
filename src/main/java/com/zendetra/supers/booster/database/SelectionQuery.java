/*
 * Carries a table name and ContentValues through InsertRequest, adding a WHERE clause and its
 * bound arguments so a caller can target existing rows.
 */
package com.zendetra.supers.booster.database;

import android.content.ContentValues;

public class SelectionQuery extends InsertRequest {

    private String mSelection;
    private String[] mSelectionArgs;

    public SelectionQuery(String tableName, ContentValues values, String selection, String[] selectionArgs) {
        super(tableName, values);
        mSelection = selection;
        mSelectionArgs = selectionArgs;
    }


    /**
     * Leaves the argument array null, for selections that carry their values inline.
     */
    public SelectionQuery(String tableName, ContentValues values, String selection) {
        this(tableName, values, selection, null);
    }

    public String getSelection() {
        return mSelection;
    }

    public String[] getSelectionArgs() {
        return mSelectionArgs;
    }

    @Override
    public String toString() {
        return super.toString() + " , " + "mSelection : " + mSelection;
    }
}
