/*
 * Decides whether storage use is high enough, and the last storage notice old enough, to show a
 * notification that opens the clean screen. Usage is measured once, in the constructor. The
 * shown-event handler stores the pop time that isSdCardDue compares against the remote interval or
 * a 48-hour default.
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
import com.zendetra.supers.booster.event.model.SdcardNoticeShownEvent;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.notification.NotificationBuilder;
import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.service.TransitHelper;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.StorageUtil;

public class SdCardNotification extends BaseNotification {
	private int usedPercent;
	private long sdCardFree;
	private long sdCardTotal;

	public SdCardNotification() {
		sdCardFree = StorageUtil.getSDCardFreeSize();
		sdCardTotal = StorageUtil.getSDCardTotalSize();
		// Computed only here, so a long-lived instance keeps this snapshot. Example: free 20 and
		// total 100 give (1 − 0.2) × 100 = 80. The int cast truncates any fraction.
		usedPercent = (int) ((1 - (float) sdCardFree / sdCardTotal) * 100);
		BCleanerApplication.getEventBus().register(this);
	}

	@Override
	public boolean shouldShow() {
		// The threshold check comes first, so the stored time is read only when usage is over the
		// threshold.
		return isSdCardOverThreshold() && isSdCardDue();
	}

	@Override
	public boolean isPersistent() {
		return true;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	public void onEventMainThread(SdcardNoticeShownEvent event) {
		StatisticsReporter.report("notice_spa_pop");
		// Records the pop time only when the notice is reported as shown, so building alone does
		// not restart the interval.
		recordSdCardTime();
	}

	@Override
	public Notification buildNotification() {
		Context context = BCleanerApplication.getAppContext();
		Intent intent = GuardService.createCommandIntent(BCleanerApplication.getAppContext(),
				3, TransitHelper.createBundle(BCleanerApplication
						.getAppContext(), "CleanMainActivity", 3));
		// getId() (12) is used as the request code with FLAG_ONE_SHOT, so the click is usable only
		// once.
		PendingIntent pendingIntent = PendingIntent.getService(BCleanerApplication
				.getAppContext(), getId(), intent, PendingIntent.FLAG_ONE_SHOT);

		NotificationBuilder builder = new NotificationBuilder();
		builder.setIcon(R.drawable.notification_common_icon_storage) //
				.setTickerText(Html.fromHtml(context.getString(R.string.notification_sdcard2_black, 100 - getSdCardThreshold(settings)))
						.toString()) //
				.setIconResource(R.drawable.notification_icon_storage)//
				.setTwoLines(Html.fromHtml(context.getString(R.string.notification_sdcard2_white, 100 - getSdCardThreshold(settings))),
						Html.fromHtml(context.getString(R.string.notification_sdcard2_black, 100 - getSdCardThreshold(settings))),
						context.getString(R.string.notification_sdcard2_line2))//
				.setButtonIcon(R.drawable.notification_clean_btn) //
				.setContentIntent(pendingIntent);

		return builder.build();
	}

	@Override
	public int getId() {
		return 12;
	}

	public boolean isSdCardOverThreshold() {
		// Strictly greater. With a threshold of 80, a reading of 80 does not trigger.
		return usedPercent > getSdCardThreshold(settings);
	}

	/**
	 * Unlike the RAM check, 0 rather than -1 marks never shown here. Example: the last notice was
	 * at 1,000 and now is 200,000,000. With no remote interval, the 172,800,000 ms (48 h) default
	 * applies, and the gap exceeds it, so the result is true.
	 */
	public boolean isSdCardDue() {
		long sdcTime = settings.getLong("notification_sdcard_time", 0);
		long interval = getIntervalHours("key_notification_sdcard_interval");
		if (interval == -1) {
			interval = 172800000L;
		}
		return sdcTime == 0
				|| (System.currentTimeMillis() - sdcTime) > interval;
	}

	private void recordSdCardTime() {
		settings.putLong("notification_sdcard_time", System.currentTimeMillis());
	}

	/**
	 * Reads the storage percent from the app preferences. buildNotification displays 100 minus
	 * this value.
	 */
	public static int getSdCardThreshold(SettingsCache settings) {
		return AppComponents.getInstance().getAppPreferences().getStorageNotifyPct();
	}

}
