/*
 * Picks one notification kind's interval out of a JSON frequency setting. getIntervalKey maps a
 * preference-style key to a short JSON field name, and parseFrequency reads that field into a
 * RemoteSettingBean named after the original key.
 */
package com.zendetra.supers.booster.notification.types;

import org.json.JSONException;
import org.json.JSONObject;

import com.zendetra.supers.booster.function.remotesetting.RemoteSettingBean;

public class FrequencyConfigParser {
	public static String getIntervalKey(String intervalKey) {
		// Any key not listed below keeps this initial value.
		String cfgKey = "";

		if ("key_notification_ram_interval".equals(intervalKey)) {
			cfgKey = "mem";
		} else if ("key_notification_sdcard_interval".equals(intervalKey)) {
			cfgKey = "space";
		} else if ("key_notification_cpu_interval".equals(intervalKey)) {
			cfgKey = "cpu";
		} else if ("key_notification_clean_interval".equals(intervalKey)) {
			cfgKey = "trashScan";
		}

		return cfgKey;
	}

	/**
	 * Example: the value {"cpu":"12"} with key_notification_cpu_interval gives a bean named
	 * key_notification_cpu_interval with value "12". Invalid JSON or a missing field throws
	 * JSONException.
	 */
	public static RemoteSettingBean parseFrequency(String value, String intervalKey)
			throws JSONException {
		JSONObject json = new JSONObject(value);
		String intervalValue = json.getString(getIntervalKey(intervalKey));
		RemoteSettingBean remoteSettingBean = new RemoteSettingBean();
		remoteSettingBean.setName(intervalKey);
		remoteSettingBean.setValue(intervalValue);
		return remoteSettingBean;
	}

}
