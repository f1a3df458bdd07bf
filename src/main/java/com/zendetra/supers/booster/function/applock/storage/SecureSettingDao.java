/*
 * Key-value storage in the applock_secure table. getValue returns the first matching row's value,
 * or null. savePasswordPair writes two keys, inserting or updating each one. Saving locker_secure1
 * or locker_secure2 deletes the other of the two when it holds a value.
 */
package com.zendetra.supers.booster.function.applock.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.database.InsertRequest;

public class SecureSettingDao {

	private AppDataStore database = null;

	public SecureSettingDao(Context context, AppDataStore database) {
		this.database = database;
	}

	public String getValue(String key) {
		// Quotes in the key are doubled for the SQL literal, and a null key becomes the text
		// "null".
		Cursor c = database.query("applock_secure", null, "key='" + String.valueOf(key).replace("'", "''") + "'", null, null);
		if (c != null) {
			try {
				if (c.moveToNext()) {
					return c.getString(c.getColumnIndex("value"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				c.close();
			}
		}
		return null;
	}

	public void savePasswordPair(String k1, String v1, String k2, String v2) {
		// An exception from the first save skips the second; it is printed and not rethrown.
		try {
			saveValue(k1, v1);
			saveValue(k2, v2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveValue(String key, String value) {
		String dest = getValue(key);
		ContentValues cv = new ContentValues();
		cv.put("key", key);
		cv.put("value", value);
		// An empty stored value is handled like a missing one and leads to an insert.
		if (TextUtils.isEmpty(dest)) {
			InsertRequest ir = new InsertRequest("applock_secure", cv);
			database.runOperations(new InsertRequest[] {
					ir,
			});
		} else if (!value.equals(dest)) {
			// Updates only when the value differs, so saving the same value twice writes nothing.
			database.update("applock_secure", cv, "key=?", new String[] { key, });
		}

		// Saving either of these two keys deletes the other when it has a value, so a pair saved
		// through this method leaves only the key written last.
		String secure1 = String.format("locker_secure%s", 1);
		String secure2 = String.format("locker_secure%s", 2);
		if (secure1.equals(key) && !TextUtils.isEmpty(getValue(secure2))) {
			database.delete("applock_secure", "key=?", new String[] { secure2, });
		}
		if (secure2.equals(key) && !TextUtils.isEmpty(getValue(secure1))) {
			database.delete("applock_secure", "key=?", new String[] { secure1, });
		}
	}
}
