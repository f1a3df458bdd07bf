package com.zendetra.supers.booster.notification.types;

import com.zendetra.supers.booster.guard.SettingsCache;

public class NotificationTimes {
	private static long getRamTime(SettingsCache settings2) {
		return settings2.getLong("notification_ram_time", 0l);
	}

	private static long getSdcardTime(SettingsCache settings2) {
		return settings2.getLong("notification_sdcard_time", 0l);
	}

	private static long getCpuPoppedTime(SettingsCache settings2) {
		return settings2.getLong("key_cpu_notification_popped_time", 0l);
	}

	public static long getLastTime(SettingsCache settings2) {
		return maxOf(getRamTime(settings2), getSdcardTime(settings2), getCpuPoppedTime(settings2));
	}

	private static long maxOf(long ...values) {
		long max = 0;
		for (int i = 0; i < values.length; i++) {
			max = Math.max(max, values[i]);
		}
		return max;
	}
}
