/*
 * Builds the notification for a storage scan result that opens the clean screen. The level set by
 * the caller decides its text, target tab and id. At level 2 it shows help text, opens tab 7 and
 * uses id 15. Any other level shows the formatted junk size, opens tab 4 and uses id 14. The
 * caller sets size and level before building.
 */
package com.zendetra.supers.booster.notification.types;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.notification.NotificationBuilder;
import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.service.TransitHelper;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;

public class StorageScanNotification extends BaseNotification {
	/**
	 * Starts at 1, so without setLevel the notification uses the size text, tab 4 and id 14.
	 */
	private int	level	= 1;
	private long size;

	public void setSize(long size) {
		this.size = size;
	}
	
	@Override
	public boolean shouldShow() {
		return true;
	}

	@Override
	public boolean isPersistent() {
		return true;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	@Override
	public Notification buildNotification() {
		Context context = BCleanerApplication.getAppContext();
		int tabIndex = (level == 2) ? 7 : 4;
		Intent intent = GuardService.createCommandIntent(BCleanerApplication.getAppContext(),
				3, TransitHelper
						.createBundle(BCleanerApplication.getAppContext(), "CleanMainActivity", tabIndex));
		// The request code is getId(), so level 2 (15) and other levels (14) get separate one-shot
		// pending intents.
		PendingIntent pendingIntent = PendingIntent.getService(BCleanerApplication.getAppContext(), getId(), intent,
				PendingIntent.FLAG_ONE_SHOT);

		// This local shadows the long field. From here, `size` is the formatted value, and only
		// the non-help branch uses it.
		FileSizeFormatter.FileSize size = FileSizeFormatter.formatFileSize(this.size);
		NotificationBuilder builder = new NotificationBuilder();
		builder.setIcon(R.drawable.notification_common_icon_storage);
		builder.setIconResource(R.drawable.ic_launcher);
		if (level == 2) {
			builder.setTickerText(Html.fromHtml(context.getString(R.string.notification_clean_scan_help_title_black)).toString());
			builder.setTwoLines(Html.fromHtml(context.getString(R.string.notification_clean_scan_help_title_white)),
					Html.fromHtml(context.getString(R.string.notification_clean_scan_help_title_black)),
					context.getString(R.string.notification_clean_scan_message));
		} else {
			builder.setTickerText(Html.fromHtml(context.getString(R.string.notification_clean_scan_title_black, size.toFullString())).toString());
			builder.setTwoLines(Html.fromHtml(context.getString(R.string.notification_clean_scan_title_white, size.toFullString())),
					Html.fromHtml(context.getString(R.string.notification_clean_scan_title_black, size.toFullString())),
					context.getString(R.string.notification_clean_scan_message));
		}

		builder.setButtonIcon(R.drawable.notification_clean_btn);
		builder.setContentIntent(pendingIntent);
		return builder.build();
	}

	@Override
	public int getId() {
		// Paired with the tab choice in buildNotification: 2 gives 15, and any other level gives
		// 14.
		return (level == 2) ? 15 : 14;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
