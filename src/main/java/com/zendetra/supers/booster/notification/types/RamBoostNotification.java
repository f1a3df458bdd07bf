/*
 * Decides whether memory use is high enough, and the last RAM notice old enough, to show a boost
 * notification that opens the boost screen. shouldShow reads live memory figures, computes a usage
 * percent, and compares it with the user's threshold. The shown-event handler records the pop time
 * that isRamDue checks next time. The instance registers itself on the event bus when constructed.
 */
package com.zendetra.supers.booster.notification.types;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.model.RamNoticeShownEvent;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.notification.NotificationBuilder;
import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.service.TransitHelper;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;

public class RamBoostNotification extends BaseNotification {
	/**
	 * Holds at most one entry, the latest percent, because recordPercent clears the list before
	 * adding.
	 */
	private List<Integer> percentHistory = new ArrayList<Integer>();
	private long ramFree;
	private long ramTotal;
	private MemoryInfoProvider memoryInfo;
	private int ramUsagePercent;
	private AppComponents appComponent;

	public RamBoostNotification() {
		appComponent = AppComponents.getInstance();
		memoryInfo = appComponent.getMemoryInfoProvider();
		BCleanerApplication.getEventBus().register(this);
	}

	@Override
	public boolean shouldShow() {
		ramFree = memoryInfo.getAvailableMemory() * 1024L;
		ramTotal = memoryInfo.getTotalMemory() * 1024L;
		// Both figures are scaled by the same 1024, so the ratio does not depend on it. Example:
		// free 1,000,000 and total 4,000,000 give (1 − 0.25) × 100 = 75. The int cast truncates,
		// so 75.9 becomes 75.
		ramUsagePercent = (int) ((1 - (float) ramFree / ramTotal) * 100);
		recordPercent(ramUsagePercent);
		// Usage must strictly exceed the threshold. With a threshold of 75, a reading of exactly
		// 75 does not show.
		return (isRamAboveThreshold() && isRamDue());
	}

	@Override
	public boolean isPersistent() {
		return true;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	/**
	 * Recording the time here, rather than in buildNotification, means the interval restarts only
	 * once the notice is reported as shown.
	 */
	public void onEventMainThread(RamNoticeShownEvent event) {
		StatisticsReporter.report("notice_mem_pop");
		recordRamTime();
	}

	@Override
	public Notification buildNotification() {
		Context context = BCleanerApplication.getAppContext();
		// The click goes through GuardService with request code 20 and FLAG_ONE_SHOT, so it fires
		// only once.
		Intent intent = GuardService.createCommandIntent(context, 3,
				TransitHelper.createBundle(context, "BoostMainActivity", 3));
		PendingIntent clickIntent = PendingIntent.getService(context, 20, intent,
				PendingIntent.FLAG_ONE_SHOT);

		Intent deleteIntent = new Intent("com.zendetra.supers.booster.notification.DELETE");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, 0);

		NotificationBuilder builder = new NotificationBuilder();
		builder.setIcon(R.drawable.notification_common_icon_boost) //
				.setTickerText(Html.fromHtml(context.getString(R.string.notification_ram_black, 100 - getRamThreshold(settings))).toString()) //
				.setIconResource(R.drawable.notification_icon_boost) //
				.setButtonIcon(R.drawable.notification_boost_btn) //
				.setTwoLines(Html.fromHtml(context.getString(R.string.notification_ram_white, 100 - getRamThreshold(settings))),
						Html.fromHtml(context.getString(R.string.notification_ram_black, 100 - getRamThreshold(settings))),
						context.getString(R.string.notification_ram_line2))//
				.setButtonDesc(R.string.notification_boost).setContentIntent(clickIntent)
				.setDeleteIntent(pendingIntent);

		return builder.build();
	}

	@Override
	public int getId() {
		return 11;
	}

	/**
	 * Example: the last notice was at 1,000, now is 100,000,000, and there is no remote interval.
	 * The default 86,400,000 ms (24 h) applies, and the gap exceeds it, so the result is true. A
	 * stored -1 means never shown and is always due.
	 */
	public boolean isRamDue() {
		long ramTime = settings.getLong("notification_ram_time", -1);
		long interval = getIntervalHours("key_notification_ram_interval");
		if (interval == -1) {
			interval = 86400000L;
		}
		return ramTime == -1 || (System.currentTimeMillis() - ramTime) > interval;
	}

	private void recordRamTime() {
		settings.putLong("notification_ram_time", System.currentTimeMillis());
	}

	private boolean isRamAboveThreshold() {
		return ramUsagePercent > getRamThreshold(settings);
	}

	private void recordPercent(int percent) {
		percentHistory.clear();
		percentHistory.add(percent);
	}

	/**
	 * Reads the memory percent from the app preferences, so a change there applies on the next
	 * shouldShow.
	 */
	public static int getRamThreshold(SettingsCache settings) {
		return AppComponents.getInstance().getAppPreferences().getMemoryNotifyPct();
	}
}
