/*
 * Static read and write helpers over three AppDataStore tables. game_boost_box_table holds the box
 * rows (package, new flag, add time, use count), ignore_game_table holds ignored package names,
 * and game_lib_table is keyed by the hashed id from packageNameId. Queries close their cursors in
 * finally and swallow exceptions, returning false or whatever was read so far. Batch writers
 * return one store result per item.
 */
package com.zendetra.supers.booster.function.gameboost.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zendetra.supers.booster.application.StoragePaths;
import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.util.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers over AppDataStore tables. An item's packageName is stored in the package_name columns.
 */
public class GameBoostDao {
	/**
	 * Matches on the hashed id rather than the raw string. An exception or a null cursor gives
	 * false.
	 */
	public static boolean isInGameLib(String label, AppDataStore dataStore) {
		boolean isNeedIgnore = false;
		Cursor c = null;
		String id = packageNameId(label);
		try {
			c = dataStore.query("game_lib_table",
					new String[]{"package_name_id"},
					"package_name_id=?",
					new String[]{id},
					null);
			if ((null != c) && (c.getCount() > 0)) {
				isNeedIgnore = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			//close cursor:
			if (null != c) {
				c.close();
			}
		}
		return isNeedIgnore;
	}

	/**
	 * An empty table gives an empty list. An exception partway through returns the items read
	 * before it.
	 */
	public static List<GameBoostItem> queryBoxItems(AppDataStore dataStore) {
		List<GameBoostItem> items = new ArrayList();
		Cursor cur = null;
		try {
			cur = dataStore.query(
					"game_boost_box_table",
					new String[]{
							"package_name",
							"is_new_add",
							"add_time",
							"use_count"},
					null,
					null,
					null);
			if (null != cur) {
				if (!cur.moveToFirst()) {
					return items;
				}
				do {
					GameBoostItem pk = new GameBoostItem();
					int colNums = cur.getColumnCount();
					// Columns are matched by name, not position, so the projection order does not
					// matter.
					for (int i = 0; i < colNums; i++) {
						String colName = cur.getColumnName(i);
						if ("package_name".equals(colName)) {
							pk.packageName = cur.getString(i);
						} else if ("is_new_add".equals(colName)) {
							// Any stored value other than 1 reads as false.
							if (cur.getInt(i) == 1) {
								pk.isNewAdd = true;
							} else {
								pk.isNewAdd = false;
							}
						} else if ("add_time".equals(colName)) {
							pk.addTime = cur.getLong(i);
						} else if ("use_count".equals(colName)) {
							pk.useCount = cur.getInt(i);
						}
					}
					items.add(pk);
				} while (cur.moveToNext());
				return items;
			}
			return items;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return items;
	}

	/**
	 * Each item's addTime is overwritten with the current time before writing, so the caller's
	 * objects carry the stored value.
	 */
	public static Map<GameBoostItem, Boolean> insertBoxItems(List<GameBoostItem> items, AppDataStore dataStore) {
		Map<GameBoostItem, Boolean> result = new HashMap(items.size());
		for (GameBoostItem item : items) {
			item.addTime = System.currentTimeMillis();
			ContentValues val = new ContentValues();
			val.put("package_name", item.packageName);
			val.put("is_new_add", Integer.valueOf(item.getNewAddFlag()));
			val.put("add_time", Long.valueOf(item.addTime));
			val.put("use_count", Integer.valueOf(item.useCount));
			result.put(item, dataStore.insert("game_boost_box_table", val));
		}
		return result;
	}

	/**
	 * Deletes every row with each item's package name and maps the item to true when at least one
	 * row was removed.
	 */
	public static Map<GameBoostItem, Boolean> queryBoxStates(List<GameBoostItem> items, AppDataStore dataStore) {
		Map<GameBoostItem, Boolean> result = new HashMap(items.size());
		for (GameBoostItem item : items) {
			int numDeleted = dataStore.delete(
					"game_boost_box_table",
					"package_name=?",
					new String[]{item.packageName});
			result.put(item, numDeleted > 0);
		}
		return result;
	}

	/**
	 * Writes only is_new_add, for every row with this package name.
	 */
	public static boolean updateNewAddFlag(GameBoostItem item, AppDataStore dataStore) {
		ContentValues val = new ContentValues();
		val.put("is_new_add", Integer.valueOf(item.getNewAddFlag()));
		return dataStore.update(
				"game_boost_box_table",
				val,
				"package_name=?",
				new String[]{item.packageName});
	}

	/**
	 * Compares the raw package name, unlike isInGameLib.
	 */
	public static boolean isIgnored(String label, AppDataStore dataStore) {
		boolean isNeedIgnore = false;
		Cursor c = null;
		try {
			c = dataStore.query("ignore_game_table",
					new String[]{"package_name"},
					"package_name=?",
					new String[]{label},
					null);
			if ((null != c) && (c.getCount() > 0)) {
				isNeedIgnore = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return isNeedIgnore;
	}

	/**
	 * A package already in the table gets no entry in the map, and that includes one inserted
	 * earlier from the same list.
	 */
	public static Map<GameBoostItem, Boolean> insertIgnored(List<GameBoostItem> items, AppDataStore dataStore) {
		Map<GameBoostItem, Boolean> results = new HashMap(items.size());
		for (GameBoostItem item : items) {
			if (!isIgnored(item.packageName, dataStore)) {
				ContentValues val = new ContentValues();
				val.put("package_name", item.packageName);
				results.put(item, dataStore.insert("ignore_game_table", val));
			}
		}
		return results;
	}

	public static String packageNameId(String label) {
		return MD5Util.md5(StoragePaths.getSpeedKey(label));
	}

	/**
	 * Writes only use_count, so item.useCount must already hold the new total.
	 */
	public static boolean updateUseCount(GameBoostItem item, AppDataStore dataStore) {
		// 更新使用次数
		ContentValues val = new ContentValues();
		val.put("use_count", Integer.valueOf(item.useCount));
		return dataStore.update(
				"game_boost_box_table",
				val,
				"package_name=?",
				new String[]{item.packageName});
	}
}
