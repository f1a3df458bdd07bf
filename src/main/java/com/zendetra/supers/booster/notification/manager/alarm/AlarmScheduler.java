/*
 * Base for the alarm schedulers: it keeps the context, settings and AlarmManager, builds the
 * broadcast PendingIntent for an action, and formats a millisecond span for the schedulers' log
 * lines.
 */
package com.zendetra.supers.booster.notification.manager.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.guard.SettingsCache;

public class AlarmScheduler
{
	protected Context context;
	protected SettingsCache settings;
	protected AlarmManager alarmManager;

	public AlarmScheduler(Context context, SettingsCache settings) {
		this.context = context;
		this.settings = settings;
		alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Request code 0 and an intent carrying only the action mean each call yields a matching
	 * PendingIntent, which is how cancel finds the alarm that scheduleAlarm set.
	 */
	protected PendingIntent buildPendingIntent(String action) {
		return PendingIntent.getBroadcast(context, 0, new Intent(action), 0);
	}

	/**
	 * Picks the largest unit and truncates the rest: 3,725,000 ms is at least an hour, giving 1 h
	 * and 125,000 / 60,000 = 2, so "1 h 2 m".
	 */
	protected String formatDuration(long ms) {
		String duration;
		if (ms >= AlarmManager.INTERVAL_DAY) {
			duration = (ms / AlarmManager.INTERVAL_DAY) + " d " + ((ms % AlarmManager.INTERVAL_DAY) / AlarmManager.INTERVAL_HOUR) + " h";
		} else if (ms >= AlarmManager.INTERVAL_HOUR) {
			duration = (ms / AlarmManager.INTERVAL_HOUR) + " h " + ((ms % AlarmManager.INTERVAL_HOUR) / 60000) + " m";
		} else if (ms >= 60000) {
			duration = (ms / 60000) + " m " + ((ms % 60000) / 1000) + " s";
		} else {
			duration = (ms / 1000) + " s";
		}
		return duration;
	}
}
