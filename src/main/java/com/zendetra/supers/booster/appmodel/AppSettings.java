/*
 * Stores app settings as a string-to-string map seeded with defaults, and exposes typed getters
 * and setters over it. Getters parse the stored string on each call, and setters write back
 * String.valueOf of the argument. loadFromCursor overwrites known keys from a database cursor and
 * then pushes the desktop_only flag into DisplayUtil. getSettingsMap hands out the live map, so
 * writes through it are seen by every getter.
 */
package com.zendetra.supers.booster.appmodel;

import android.database.Cursor;

import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.zendetra.supers.booster.function.cpu.overheat.TemperatureUnit;
import com.zendetra.supers.booster.function.gameboost.model.SortOrder;

import java.util.HashMap;

public class AppSettings {
	/**
	 * Every value is held as a string. Boolean.valueOf returns true only for "true" (any case), so
	 * a missing key, null or the "null" sentinel all read as false.
	 */
	private final HashMap<String, String> values = new HashMap<String, String>();

	/**
	 * Only keys given a default here (or added later with putSetting) are accepted by
	 * loadFromCursor, so a new setting needs an entry here to be loadable.
	 */
	public AppSettings() {
		// Default values
		values.put("floatview_on", "false");
		values.put("statusbar_hide", "false");
		values.put("desktop_only", "true");
		values.put("memoryboost_need", "true");
		values.put("storge_runout", "true");
		values.put("junk_cleaning", "true");
		values.put("junk_files_notify_size", "300");
		values.put("junk_files_notify_interval", "1");
		values.put("newautostart_request", "true");
		values.put("cpu_notice", "true");
		values.put("notificationtoggle", "false");
		values.put("notificationtoggle_page", "false");
		values.put("key_notification_toggle_theme", String.valueOf(1));
		values.put("key_notification_toggle_zspeed_on", "true");
		values.put("key_notification_toggle_popular_on", "false");
		values.put("isNewUser", "true");
		values.put("user_lang", "");
		values.put("scan_memory_junk", "true");
		values.put("key_smart_boost", "false");
		values.put("key_smart_boost_result", "false");
		values.put("key_join_user_experience_plan", "false");
		values.put("key_temperature_unit", TemperatureUnit.Celsius.getDisplayName());
		values.put("key_game_sort", SortOrder.FREQUENCY.getKey());
		values.put("key_unlock_mode_number", "true");
		values.put("key_unlock_mode_pattern", "false");
		values.put("key_allow_brief_exit", "false");
		values.put("key_screen_off_lock", "false");
		values.put("key_applock_ignore_password_time_type", String.valueOf(0));
		values.put("key_app_theme", "com.zendetra.supers.booster.internal.classic");
		values.put("key_charge", "true");
		values.put("key_times_to_shot_intruder", "2");
		values.put("key_intruder_is_on", "false");
		values.put("key_boot_up_notice", "true");
		values.put("key_deep_cache_promote", "true");
		// The literal string "null" marks an unset value that isNullSetting detects, and
		// isNotificationSwitch reads it as false.
		values.put("key_notification_swicth", "null");
		values.put("key_memory_notify_pct", String.valueOf(85));
		values.put("key_storage_notify_pct", String.valueOf(85));
	}

	/**
	 * Accepts any key, and a key added this way also becomes loadable by a later loadFromCursor
	 * call.
	 */
	public void putSetting(String key, String value) {
		values.put(key, value);
	}

	/**
	 * Tests for the literal text "null", not for an absent key: a missing key gives get() == null
	 * and this returns false.
	 */
	public boolean isNullSetting(String key) {
		return "null".equals(values.get(key));
	}

	public boolean isNewUser() {
		return Boolean.valueOf(values.get("isNewUser"));
	}

	public boolean isFloatViewOn() {
		return Boolean.valueOf(values.get("floatview_on"));
	}

	public void setFloatViewOn(boolean on) {
		values.put("floatview_on", String.valueOf(on));
	}

	public boolean isStatusBarHidden() {
		return Boolean.valueOf(values
				.get("statusbar_hide"));
	}

	public void setStatusBarHidden(boolean hidden) {
		values.put("statusbar_hide",
				String.valueOf(hidden));
	}

	public boolean isMemoryBoostNeeded() {
		return Boolean.valueOf(values.get("memoryboost_need"));
	}

	public void setMemoryBoostNeeded(boolean needed) {
		values.put("memoryboost_need", String.valueOf(needed));
	}

	public boolean isStorageRunOut() {
		return Boolean.valueOf(values.get("storge_runout"));
	}

	public void setStorageRunOut(boolean runOut) {
		values.put("storge_runout", String.valueOf(runOut));
	}

	public boolean isJunkCleaning() {
		return Boolean.valueOf(values.get("junk_cleaning"));
	}

	public void setJunkCleaning(boolean cleaning) {
		values.put("junk_cleaning", String.valueOf(cleaning));
	}

	/**
	 * A non-numeric stored value, for example one loaded from the cursor, makes Integer.valueOf
	 * throw NumberFormatException.
	 */
	public int getJunkFilesNotifySize() {
		return Integer.valueOf(values.get("junk_files_notify_size"));
	}

	public void setJunkFilesNotifySize(int size) {
		values.put("junk_files_notify_size", String.valueOf(size));
	}

	public int getJunkFilesNotifyInterval() {
		return Integer.valueOf(values.get("junk_files_notify_interval"));
	}

	public void setJunkFilesNotifyInterval(int interval) {
		values.put("junk_files_notify_interval",
				String.valueOf(interval));
	}

	public boolean isCpuNotice() {
		return Boolean.valueOf(values.get("cpu_notice"));
	}

	public void setCpuNotice(boolean notice) {
		values.put("cpu_notice", String.valueOf(notice));
	}
    
    public boolean isNotificationToggle() {
        return Boolean.valueOf(values.get("notificationtoggle"));
    }

    public void setNotificationToggle(boolean isOn) {
        values.put("notificationtoggle", String.valueOf(isOn));
    }

	public boolean isNotificationTogglePage() {
		return Boolean.valueOf(values.get("notificationtoggle_page"));
	}

	public void setNotificationTogglePage(boolean isOn) {
		values.put("notificationtoggle_page", String.valueOf(isOn));
	}

	public int getNotificationToggleTheme() {
		return Integer.valueOf(values.get("key_notification_toggle_theme"));
	}

	public void setNotificationToggleTheme(int theme) {
		values.put("key_notification_toggle_theme", String.valueOf(theme));
	}

	public boolean isNotificationToggleZSpeedOn() {
		return Boolean.valueOf(values.get("key_notification_toggle_zspeed_on"));
	}

	public void setNotificationToggleZSpeedOn(boolean on) {
		values.put("key_notification_toggle_zspeed_on", String.valueOf(on));
	}

	public boolean isNotificationTogglePopularOn() {
		return Boolean.valueOf(values.get("key_notification_toggle_popular_on"));
	}

	public void setNotificationTogglePopularOn(boolean on) {
		values.put("key_notification_toggle_popular_on", String.valueOf(on));
	}

	public void setUserLang(String language) {
		values.put("user_lang", language);
	}

	public String getUserLang() {
		return values.get("user_lang");
	}

	/**
	 * Copies rows whose key already exists in the map, so unknown keys are dropped and a later
	 * duplicate row overwrites an earlier one. A null or empty cursor skips the loop and leaves
	 * the defaults in place.
	 */
	public void loadFromCursor(Cursor c, String user_lang) {
		if (c != null && c.moveToFirst()) {
			do {
				// column 1 holds the key, column 2 the value
				String key = c.getString(1);
				String value = c.getString(2);
				if (values.containsKey(key)) {
					// floatview_on is never taken from the cursor, so it keeps its in-memory value
					// (false unless setFloatViewOn ran first).
					if (!key.equals("floatview_on")) {
						values.put(key, value);
					}
				}
			} while (c.moveToNext());
		}

		// This runs even with a null cursor, in which case DisplayUtil receives the default
		// desktop_only value of true.
		DisplayUtil.setDesktopOnly(Boolean.valueOf(values
				.get("desktop_only")));
	}

	/**
	 * Returns the backing map itself, not a copy.
	 */
	public HashMap<String, String> getSettingsMap() {
		return values;
	}

	public boolean isScanMemoryJunk(){
		return Boolean.valueOf(values.get("scan_memory_junk"));
	}

	public boolean isJoinUserExperiencePlan() {
		return Boolean.valueOf(values.get("key_join_user_experience_plan"));
	}

	public void setJoinUserExperiencePlan(boolean join) {
		values.put("key_join_user_experience_plan", String.valueOf(join));
	}

	public void setTemperatureUnit(TemperatureUnit unit) {
		// The unit is stored by its display name and turned back into a TemperatureUnit by
		// fromLabel on read.
		values.put("key_temperature_unit", unit.getDisplayName());
	}

	public TemperatureUnit getTemperatureUnit() {
		return TemperatureUnit.fromLabel(values.get("key_temperature_unit"));
	}

	@Override
	public String toString() {
		// Joins only nine of the keys with "---". With the defaults this gives
		// "false---false---true---true---true---true---300---1---true".
		return values.get("floatview_on")
				+ "---"
				+ values.get("statusbar_hide")
				+ "---"
				+ values.get("desktop_only")
				+ "---"
				+ values.get("memoryboost_need")
				+ "---"
				+ values.get("storge_runout")
				+ "---"
				+ values.get("junk_cleaning")
				+ "---"
				+ values.get("junk_files_notify_size")
				+ "---"
				+ values.get("junk_files_notify_interval")
				+ "---"
				+ values.get("newautostart_request");
	}
	/**
	 * parseBoolean parses the same way as the Boolean.valueOf calls used elsewhere: only "true" in
	 * any case gives true.
	 */
	public boolean isSmartBoost(){
		return Boolean.parseBoolean(values.get("key_smart_boost"));
	}
	public boolean isSmartBoostResult(){
		return Boolean.parseBoolean(values.get("key_smart_boost_result"));
	}

	/**
	 * The sort order is stored by its key string and converted back through SortOrder.fromKey.
	 */
	public SortOrder getGameSort() {
		return SortOrder.fromKey(values.get("key_game_sort"));
	}
	public void setGameSort(SortOrder order){
		values.put("key_game_sort", order.getKey());
	}

	public boolean isUnlockModeNumber() {
		return Boolean.valueOf(values.get("key_unlock_mode_number"));
	}

	public void setUnlockModeNumber(boolean yes) {
		values.put("key_unlock_mode_number", String.valueOf(yes));
	}

	public boolean isUnlockModePattern() {
		return Boolean.valueOf(values.get("key_unlock_mode_pattern"));
	}

	public void setUnlockModePattern(boolean yes) {
		values.put("key_unlock_mode_pattern", String.valueOf(yes));
	}

	public boolean isScreenOffLock() {
		return Boolean.valueOf(values.get("key_screen_off_lock"));
	}

	public void setScreenOffLock(boolean yes) {
		values.put("key_screen_off_lock", String.valueOf(yes));
	}

	public int getAppLockIgnorePasswordTimeType() {
		return Integer.valueOf(values.get("key_applock_ignore_password_time_type"));
	}

	public void setAppLockIgnorePasswordTimeType(int type) {
		values.put("key_applock_ignore_password_time_type", String.valueOf(type));
	}

	public String getAppTheme() {
		return values.get("key_app_theme");
	}

	public void setCharge(boolean isCharge) {
		values.put("key_charge", String.valueOf(isCharge));
	}

	public boolean isCharge() {
		if (isNullSetting("key_charge")) {
		}
		return Boolean.valueOf(values.get("key_charge"));
	}

	public boolean isIntruderOn() {
		return Boolean.valueOf(values.get("key_intruder_is_on"));
	}

	public void setIntruderOn(boolean on) {
		values.put("key_intruder_is_on", String.valueOf(on));
	}

	public int getTimesToShotIntruder() {
		return Integer.valueOf(values.get("key_times_to_shot_intruder"));
	}

	public void setTimesToShotIntruder(int times) {
		values.put("key_times_to_shot_intruder", String.valueOf(times));
	}

	public boolean isBootUpNotice() {
		return Boolean.valueOf(values.get("key_boot_up_notice"));
	}

	public void setBootUpNotice(boolean notice) {
		values.put("key_boot_up_notice", String.valueOf(notice));
	}

	public boolean isDeepCachePromote() {
		return Boolean.valueOf(values.get("key_deep_cache_promote"));
	}

	public void setDeepCachePromote(boolean promote) {
		values.put("key_deep_cache_promote", String.valueOf(promote));
	}

	public boolean isNotificationSwitch() {
		return Boolean.valueOf(values.get("key_notification_swicth"));
	}

	public void setNotificationSwitch(boolean isOpen) {
		values.put("key_notification_swicth", String.valueOf(isOpen));
	}

	/**
	 * Integer.parseInt throws NumberFormatException for both bad text and a null value, so a
	 * removed key or a value like "abc" yields 85, the same as the default.
	 */
	public int getMemoryNotifyPct() {
		int pct;
		try {
			pct = Integer.parseInt(values.get("key_memory_notify_pct"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			pct = 85;
		}
		return pct;
	}

	public void setMemoryNotifyPct(int pct) {
		values.put("key_memory_notify_pct", String.valueOf(pct));
	}

	/**
	 * Same fallback as getMemoryNotifyPct: any unparsable or null value yields 85.
	 */
	public int getStorageNotifyPct() {
		int pct;
		try {
			pct = Integer.parseInt(values.get("key_storage_notify_pct"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			pct = 85;
		}
		return pct;
	}

	public void setStorageNotifyPct(int pct) {
		values.put("key_storage_notify_pct", String.valueOf(pct));
	}
}
