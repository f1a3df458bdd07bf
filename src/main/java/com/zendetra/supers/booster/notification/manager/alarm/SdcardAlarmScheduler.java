/*
 * Drives the repeating SD-card alarm whose broadcast NotificationHub's receiver turns into the
 * SD-card notice, mirroring the RAM scheduler with its own action and settings key. Bus events
 * decide when to reschedule, based on the notification switch, the storage-run-out preference, a
 * toggle event or premium state. Showing the SD-card notice stores the current time, and a later
 * schedule waits until 50 minutes (3,000,000 ms) have passed since then.
 */
package com.zendetra.supers.booster.notification.manager.alarm;

import android.app.AlarmManager;
import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.event.PremiumCheck;
import com.zendetra.supers.booster.event.model.SdcardNoticeShownEvent;
import com.zendetra.supers.booster.event.ToggleHolder;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.util.log.Loger;

public class SdcardAlarmScheduler extends AlarmScheduler
{
	public static final String SDCARD_ALARM_ACTION = "com.zendetra.supers.booster.alarm.SDSTORAGE";

	public SdcardAlarmScheduler(Context context, SettingsCache settings) {
		super(context, settings);
		cancelAlarm();
		BCleanerApplication.getEventBus().register(this);
	}

	/**
	 * Cancelling first keeps repeated events from stacking alarms; RTC fires by wall-clock time
	 * and does not wake a sleeping device.
	 */
	public void scheduleAlarm() {
		cancelAlarm();
		long delay = computeInitialDelay();

		alarmManager.setRepeating(AlarmManager.RTC,
				System.currentTimeMillis() + delay,
				getIntervalMillis(),
				buildPendingIntent(SDCARD_ALARM_ACTION));

		Loger.i("BCleanerNotificationManager", "sdcardAlarmTriggerTime: " + formatDuration(delay));
	}

	public void cancelAlarm() {
		alarmManager.cancel(buildPendingIntent(SDCARD_ALARM_ACTION));
	}

	/**
	 * Example: a notice shown 2,400,000 ms ago leaves a delay of 600,000 ms (10 minutes). No
	 * stored time, at least 50 minutes elapsed, or fast mode gives a delay of 0; a stored time
	 * ahead of the clock makes diff negative and the delay longer than 50 minutes.
	 */
	private long computeInitialDelay() {
		long delay = 0;
		if (!NotificationHub.fastAlarmMode) {
			long last = settings.getLong("key_notification_sdcard_alarm_rung_time", 0);
			long diff = System.currentTimeMillis() - last;
			if (last != 0 && diff < 3000000) {
				delay = 3000000 - diff;
			}
		}
		return delay;
	}

	public void recordRungTime() {
		settings.putLong("key_notification_sdcard_alarm_rung_time", System.currentTimeMillis());
	}

	/**
	 * 30 seconds in fast mode, otherwise 50 minutes.
	 */
	private long getIntervalMillis() {
		return NotificationHub.fastAlarmMode ? 30000L : 3000000;
	}

	public void onEventMainThread(AdInitEvent event) {
		Loger.d("BCleanerNotificationManager", "GlobalDataLoadingDoneEvent...");
		AppPreferences preferences = AppComponents.getInstance().getAppPreferences();

		// Schedules if either the general notification switch or the storage-run-out preference is
		// on.
		if (preferences.isNotificationSwitch() || preferences.isStorageRunOut()) {
			scheduleAlarm();
		}
	}

	/**
	 * Only the event's isOn flag decides; the preferences are not read.
	 */
	public void onEventMainThread(ToggleHolder event) {
		boolean isEnabled = event.isOn();
		Loger.d("BCleanerNotificationManager", "onEventMainThread sdcard open: " + isEnabled);
		cancelAlarm();

		if (isEnabled) {
			scheduleAlarm();
		}
	}

	public void onEventMainThread(PremiumCheck event) {
		boolean isPremium = event.isPremium();
		boolean isSdcardEnabled = AppComponents.getInstance().getAppPreferences().isStorageRunOut();
		Loger.d("BCleanerNotificationManager", "onEventMainThread auto mode: " + isPremium);
		Loger.d("BCleanerNotificationManager", "onEventMainThread sdcard open: " + isSdcardEnabled);
		cancelAlarm();

		// Premium state or the storage-run-out preference is enough to reschedule.
		if (isPremium || isSdcardEnabled) {
			scheduleAlarm();
		}
	}

	/**
	 * Fired by NotificationPoster after it shows notice id 12.
	 */
	public void onEventMainThread(SdcardNoticeShownEvent event) {
		recordRungTime();
	}
}
