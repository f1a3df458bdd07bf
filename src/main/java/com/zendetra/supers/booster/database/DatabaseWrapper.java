/*
 * Wraps a BaseDatabaseHelper so that every query and write runs while holding one shared lock
 * object. DatabaseException from write operations is caught and printed, then turned into a return
 * value: -1 for delete and false for the boolean operations. Queries return the helper's cursor
 * unchanged.
 */
package com.zendetra.supers.booster.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.List;

/**
 * 数据库基础封装类
 */
public class DatabaseWrapper {
	/**
	 * The constructor never assigns this, so it is null until it is set, and every method requires
	 * it to be set first.
	 */
	protected BaseDatabaseHelper helper;
	/**
	 * One monitor guards all methods, so calls on the same wrapper never overlap. A returned
	 * Cursor is read after the lock is released.
	 */
	protected Object lock = new Object();

	public DatabaseWrapper(Context context) {}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
		synchronized (lock) {
			return helper.query(table, columns, selection, selectionArgs, orderBy);
		}
	}
	
	public int delete(String table, String whereClause, String[] selectionArgs) {
		synchronized (lock) {
			// -1 lets callers tell a failed delete from one that matched zero rows.
			int count = -1;
			try {
				count = helper.delete(table, whereClause, selectionArgs);
			} catch (DatabaseException e) {
				e.printStackTrace();
			}
			return count;
		}
	}
	
	public boolean runBatch(List<DeleteRequest> requests) {
		synchronized (lock) {
			boolean result = false;
			try {
				result = helper.delete(requests);
			} catch (DatabaseException e) {
				e.printStackTrace();
			}
			return result;
		}
	}
	
	public boolean insert(String table, ContentValues values) {
		synchronized (lock) {
			boolean result = false;
			try {
				helper.insert(table, values);
				// True means only that insert did not throw; the helper's return value is not
				// checked.
				result = true;
			} catch (DatabaseException e) {
				e.printStackTrace();
			}
			return result;
		}
	}
	
	public boolean runOperations(InsertRequest... requests) {
		synchronized (lock) {
			boolean result = false;
			try {
				helper.insert(requests);
				result = true;
			} catch (DatabaseException e) {
				e.printStackTrace();
			}
			return result;
		}
	}
	
	public boolean runOperationList(List<InsertRequest> requests) {
		synchronized (lock) {
			boolean result = false;
			try {
				helper.insert(requests);
				result = true;
			} catch (DatabaseException e) {
				e.printStackTrace();
			}
			return result;
		}
	}
	
	public boolean update(String table, ContentValues values, String whereClause, String[] selectionArgs) {
		synchronized (lock) {
			boolean result = false;
			try {
				int count = helper.update(table, values, whereClause, selectionArgs);
				// False covers both a thrown exception and an update that matched no rows.
				if (count > 0) {
					result = true;
				}
			} catch (DatabaseException e) {
				e.printStackTrace();
			}
			return result;
		}
	}
	
	public boolean execSql(Object... values) {
		synchronized (lock) {
			boolean result = false;
			try {
				result = helper.execSql(values);
			} catch (DatabaseException e) {
				e.printStackTrace();
			}
			return result;
		}
	}
	
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		synchronized (lock) {
			return helper.rawQuery(sql, selectionArgs);
		}
	}
	
	public Cursor rawQuerySimple(String sql) {
		// Goes through rawQuery, so it takes the same lock.
		return rawQuery(sql, null);
	}
}
