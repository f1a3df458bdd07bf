/*
 * Drives the repeating RAM alarm whose broadcast NotificationHub's receiver turns into the RAM
 * notice. On bus events it reschedules when the notification switch, the memory-boost preference
 * or premium state allows. When a RAM notice is shown it stores the current time in SettingsCache,
 * and a later schedule waits out whatever is left of the 50-minute (3,000,000 ms) interval from
 * that time.
 */
package com.zendetra.supers.booster.notification.manager.alarm;

import android.app.AlarmManager;
import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.event.BoostSwitchEvent;
import com.zendetra.supers.booster.event.PremiumCheck;
import com.zendetra.supers.booster.event.model.RamNoticeShownEvent;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.util.log.Loger;

public class RamAlarmScheduler extends AlarmScheduler
{
	public static final String RAM_ALARM_ACTION = "com.zendetra.supers.booster.alarm.RAM";

	public RamAlarmScheduler(Context context, SettingsCache settings) {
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
				buildPendingIntent(RAM_ALARM_ACTION));

		Loger.i("BCleanerNotificationManager", "ramAlarmTriggerTime: " + formatDuration(delay));
	}

	public void cancelAlarm() {
		alarmManager.cancel(buildPendingIntent(RAM_ALARM_ACTION));
	}

	/**
	 * Example: a notice shown 1,200,000 ms ago gives a delay of 3,000,000 - 1,200,000 = 1,800,000
	 * ms (30 minutes). With no stored time, 50 minutes or more elapsed, or fast mode on, the delay
	 * is 0 and the alarm fires at once; if the clock is behind the stored time, diff is negative
	 * and the delay exceeds 50 minutes.
	 */
	private long computeInitialDelay() {
		long delay = 0;
		if (!NotificationHub.fastAlarmMode) {
			long last = settings.getLong("key_notification_ram_alarm_rung_time", 0);
			long diff = System.currentTimeMillis() - last;
			if (last != 0 && diff < 3000000) {
				delay = 3000000 - diff;
			}
		}
		return delay;
	}

	public void recordRungTime() {
		settings.putLong("key_notification_ram_alarm_rung_time", System.currentTimeMillis());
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

		// Schedules if either the general notification switch or the memory-boost preference is
		// on.
		if (preferences.isNotificationSwitch() || preferences.isMemoryBoostNeeded()) {
			scheduleAlarm();
		}
	}

	/**
	 * The event's flag alone decides here; the stored preferences are not consulted.
	 */
	public void onEventMainThread(BoostSwitchEvent event) {
		boolean isEnabled = event.isEnabled();
		Loger.d("BCleanerNotificationManager", "onEventMainThread ram open: " + isEnabled);
		cancelAlarm();

		if (isEnabled) {
			scheduleAlarm();
		}
	}

	public void onEventMainThread(PremiumCheck event) {
		boolean isPremium = event.isPremium();
		boolean isRamEnabled = AppComponents.getInstance().getAppPreferences().isMemoryBoostNeeded();
		Loger.d("BCleanerNotificationManager", "onEventMainThread auto mode: " + isPremium);
		Loger.d("BCleanerNotificationManager", "onEventMainThread ram open: " + isRamEnabled);
		cancelAlarm();

		// Premium state or the memory-boost preference is enough to reschedule.
		if (isPremium || isRamEnabled) {
			scheduleAlarm();
		}
	}

	/**
	 * Fired by NotificationPoster after it shows notice id 11.
	 */
	public void onEventMainThread(RamNoticeShownEvent event) {
		recordRungTime();
	}
}
