/*
 * Stores locked app components in the applock_locker table, one row per component. Each row holds
 * the flattened package/class name in the componentname column. Reads turn each row back into a
 * ComponentName, adds skip components that are already stored, and removals go by exact name or by
 * package prefix.
 */
package com.zendetra.supers.booster.function.applock.storage;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.database.DeleteRequest;
import com.zendetra.supers.booster.database.InsertRequest;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;

import java.util.ArrayList;
import java.util.List;

public class LockerDao {

	private AppDataStore database = null;

	/**
	 * The context is not kept; only the database is used.
	 */
	public LockerDao(Context context, AppDataStore database) {
		this.database = database;
	}

	/**
	 * Returns null rather than an empty list when there are no rows, nothing parses, or the query
	 * fails, so callers must check for null.
	 */
	public List<ComponentName> getLockedComponents() {
		List<ComponentName> components = new ArrayList<>();
		Cursor c = database.query("applock_locker", null, null, null, null);
		if (c != null) {
			try {
				while (c.moveToNext()) {
					String pkg = c.getString(c.getColumnIndex("componentname"));
					ComponentName cn = null;
					try {
						// Falls back to the local parser when unflattenFromString is unavailable
						// at runtime.
						cn = ComponentName.unflattenFromString(pkg);
					} catch (NoSuchMethodError e) {
						cn = parseComponentName(pkg);
					}

					if (cn != null) {
						components.add(cn);
					}
				}
			} catch (Exception e) {
				// Any error while reading is printed, and the components parsed before it are
				// still returned.
				e.printStackTrace();
			} finally {
				c.close();
			}
		}
		return components.isEmpty() ? null : components;
	}

	/**
	 * Splits at the first slash, and a class that starts with a dot is taken as relative to the
	 * package; for example, "com.a/.Main" gives class "com.a.Main". Returns null when there is no
	 * slash or nothing follows it, as in "com.a/".
	 */
	private static ComponentName parseComponentName(String flatComponent) {
		int slashPos = flatComponent.indexOf('/');
		if (slashPos < 0 || slashPos + 1 >= flatComponent.length()) {
			return null;
		} else {
			String pkg = flatComponent.substring(0, slashPos);
			String cls = flatComponent.substring(slashPos + 1);
			if (cls.length() > 0 && cls.charAt(0) == '.') {
				cls = pkg + cls;
			}
			return new ComponentName(pkg, cls);
		}
	}

	/**
	 * True when the raw query returns at least one row; a null cursor or an error counts as not
	 * locked.
	 */
	private boolean isLocked(String sql) {
		Cursor c = database.rawQuerySimple(sql);
		if (c != null) {
			try {
				if (c.moveToNext()) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				c.close();
			}
		}
		return false;
	}

	public void addLockers(LockerItem... items) {
		ArrayList<InsertRequest> insertRequests = new ArrayList<>();
		for (LockerItem item : items) {
			// Quotes are doubled before the name goes into the SQL literal, so a'b becomes 'a''b'.
			// Items are checked against the table before any insert runs, so the same component
			// passed twice in one call is queued twice.
			if (!isLocked("select * from applock_locker where componentname='" + item.componentName.flattenToString().replace("'", "''") + "'")) {
				ContentValues cv = new ContentValues();
				item.putComponentName(cv, "applock_locker");
				InsertRequest ir = new InsertRequest("applock_locker", cv);
				insertRequests.add(ir);
			}
		}

		if (!insertRequests.isEmpty()) {
			// All inserts run together in one call, and nothing runs when every item was already
			// stored.
			database.runOperationList(insertRequests);
		}
	}

	public void removeLockers(LockerItem... items) {
		ArrayList<DeleteRequest> deleteRequests = new ArrayList<>();
		for (LockerItem item : items) {
			// Deletes by exact flattened name; an absent component matches no rows.
			DeleteRequest dr = new DeleteRequest("applock_locker", "componentname=?", new String[]{
					item.componentName.flattenToString(),
			});
			deleteRequests.add(dr);
		}

		if (!deleteRequests.isEmpty()) {
			database.runBatch(deleteRequests);
		}
	}

	/**
	 * Matches any stored component starting with pkg followed by '/', e.g. pkg "com.a" matches
	 * "com.a/com.a.Main". pkg is bound as a parameter, and a null pkg becomes "null".
	 */
	public void removeLockersByPackage(String pkg) {
		String prefix = String.valueOf(pkg) + "/";
		// substr with length(?) compares only the leading characters, and the trailing slash keeps
		// prefix "com.a/" from matching "com.ab/com.ab.Main".
		String sql = "delete from applock_locker where substr(componentname, 1, length(?)) = ?";

		database.execSql(new Object[] { sql, prefix, prefix });
	}
}
