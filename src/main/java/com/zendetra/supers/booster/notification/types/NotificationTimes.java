/*
 * Finds when any of the RAM, storage or CPU notices last popped, by taking the latest of their
 * stored timestamps.
 */
package com.zendetra.supers.booster.notification.types;

import com.zendetra.supers.booster.guard.SettingsCache;

public class NotificationTimes {
	private static long getRamTime(SettingsCache settings) {
		return settings.getLong("notification_ram_time", 0l);
	}

	private static long getSdcardTime(SettingsCache settings) {
		return settings.getLong("notification_sdcard_time", 0l);
	}

	/**
	 * This key is shared with CpuNotification, which writes it and reads it with -1 as its
	 * never-popped default. Here a missing value reads as 0.
	 */
	private static long getCpuPoppedTime(SettingsCache settings) {
		return settings.getLong("key_cpu_notification_popped_time", 0l);
	}

	public static long getLastTime(SettingsCache settings) {
		return maxOf(getRamTime(settings), getSdcardTime(settings), getCpuPoppedTime(settings));
	}

	/**
	 * Starts from 0, so negative stored values never win and no timestamps at all give 0. Example:
	 * RAM 1000, storage 0 and CPU 5000 give 5000.
	 */
	private static long maxOf(long ...values) {
		long max = 0;
		for (int i = 0; i < values.length; i++) {
			max = Math.max(max, values[i]);
		}
		return max;
	}
}
