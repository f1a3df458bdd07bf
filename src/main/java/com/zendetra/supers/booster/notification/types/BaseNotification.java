/*
 * Defines the contract each notification kind implements: whether to show, whether it is
 * persistent or cancelable, how to build the Notification, and its id. It also gives every
 * subclass the shared settings cache through the protected `settings` field. The static
 * getIntervalHours reads a remotely configured repeat interval for one notification kind, using
 * FrequencyConfigParser to pick the matching JSON field. Subclasses fall back to their own default
 * interval when it returns -1.
 */
package com.zendetra.supers.booster.notification.types;

import android.app.Notification;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.remotesetting.RemoteSettingBean;
import com.zendetra.supers.booster.function.remotesetting2.RemoteSettingManager;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.core.AppComponents;

public abstract class BaseNotification implements Comparable {

	protected SettingsCache	settings;

	public BaseNotification() {
		// Runs before any subclass constructor, so `settings` is already set when subclass field
		// initializers and constructors run.
		settings = AppComponents.getInstance().getSettingsCache();
	}

	@Override
	public int compareTo(Object another) {

		// The cast throws ClassCastException when the argument is not a BaseNotification.
		return comparePriority((BaseNotification) another);
	}

	/**
	 * Always returns 0, so every pair compares equal. A stable sort such as Collections.sort
	 * leaves these objects in the order they were given.
	 */
	public int comparePriority(BaseNotification another) {
		int ret = 0;

		return ret;
	}

	public abstract boolean shouldShow();

	public abstract boolean isPersistent();

	public abstract boolean isCancelable();

	public abstract Notification buildNotification();

	public abstract int getId();

	/**
	 * Despite the name, the result is in milliseconds. A configured "6" becomes 6 × 3,600,000 =
	 * 21,600,000. The result is -1 when the data is not flagged as in use, or when any step
	 * throws.
	 */
	public static long getIntervalHours(String config) {
		long intervalHours = -1;
		RemoteSettingManager remoteSettingManager = RemoteSettingManager
				.getInstance(BCleanerApplication.getAppContext());
		try {
			RemoteSettingBean freqSettingBean = remoteSettingManager
					.findSettingByPrefix("freq_control");
			// The whole freq_control value is one JSON object, and config selects which of its
			// fields to read.
			RemoteSettingBean mRemoteSettingBean = FrequencyConfigParser.parseFrequency(
					freqSettingBean.getValue(),
					config);
			boolean isDataInUseTime = freqSettingBean.isDataInUseTime();
			if (isDataInUseTime) {
				// Integer.parseInt throws on a non-numeric value. The catch below turns that into
				// the -1 result, just like a missing field or a null lookup result.
				intervalHours = Integer.parseInt(mRemoteSettingBean.getValue())
						* 3600000L;
			}
		} catch (Exception e) {
			// no config.
		}
		return intervalHours;
	}

}
