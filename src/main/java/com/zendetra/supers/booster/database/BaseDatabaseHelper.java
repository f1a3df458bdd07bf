package com.zendetra.supers.booster.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.List;

/**
 * SQLiteOpenHelper with the query and write calls the DAOs use. Writes wrap any SQLite failure in
 * DatabaseException; batches run in one transaction, so they apply whole or not at all.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    /**
     * False after an open whose onCreate did not set isDbCreated, so the owner can recreate the
     * file.
     */
    protected boolean isDbValid = true;
    /**
     * Set by onCreate once every table exists; an existing file counts as created.
     */
    protected boolean isDbCreated = false;

    public BaseDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // Version 0 means a new file, whose onCreate runs next.
        isDbCreated = db.getVersion() != 0;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        isDbValid = isDbCreated;
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    public void insert(String table, ContentValues values) throws DatabaseException {
        try {
            getWritableDatabase().insertOrThrow(table, null, values);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public void insert(InsertRequest... requests) throws DatabaseException {
        insert(Arrays.asList(requests));
    }

    /**
     * A SelectionQuery updates the rows its selection matches instead of inserting.
     */
    public void insert(List<? extends InsertRequest> requests) throws DatabaseException {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (InsertRequest request : requests) {
                if (request instanceof SelectionQuery) {
                    SelectionQuery query = (SelectionQuery) request;
                    db.update(query.getTableName(), query.getValues(), query.getSelection(), query.getSelectionArgs());
                } else {
                    db.insertOrThrow(request.getTableName(), null, request.getValues());
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw new DatabaseException(e);
        } finally {
            db.endTransaction();
        }
    }

    public void updateAll(List<SelectionQuery> requests) throws DatabaseException {
        insert(requests);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) throws DatabaseException {
        try {
            return getWritableDatabase().update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) throws DatabaseException {
        try {
            return getWritableDatabase().delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public boolean delete(List<DeleteRequest> requests) throws DatabaseException {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (DeleteRequest request : requests) {
                db.delete(request.getTableName(), request.getWhereClause(), request.getWhereArgs());
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            throw new DatabaseException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * values[0] is the statement; any further values are bound to its ? placeholders.
     */
    public boolean execSql(Object... values) throws DatabaseException {
        try {
            getWritableDatabase().execSQL((String) values[0], Arrays.copyOfRange(values, 1, values.length));
            return true;
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Base of the upgrade step holders; DatabaseHelper.onUpgrade runs one per version change.
     */
    public static abstract class UpgradeHelper {
        protected Context mContext;

        public UpgradeHelper(Context context) {
            mContext = context;
        }

        public abstract boolean upgradeDb(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
