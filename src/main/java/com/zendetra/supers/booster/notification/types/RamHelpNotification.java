/*
 * Builds a boost-help notification that opens the boost screen and shows a level number set by the
 * caller. It always agrees to show. The caller sets level through setLevel before building, and
 * the text is filled from whatever value is held at build time.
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

public class RamHelpNotification extends BaseNotification {

	/**
	 * Formatted into the ticker and the first two lines. It is 0 until setLevel is called.
	 */
	private int	level;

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
		Intent intent = GuardService.createCommandIntent(context, 3, TransitHelper.createBundle(context, "BoostMainActivity", 10));
		// getId() (16) serves as the request code. FLAG_UPDATE_CURRENT swaps in this intent's
		// extras on a matching pending intent, and FLAG_ONE_SHOT allows a single use.
		PendingIntent clickIntent = PendingIntent.getService(context, getId(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		Intent deleteIntent = new Intent("com.zendetra.supers.booster.notification.DELETE");
		// The same delete broadcast and request code 0 that RamBoostNotification uses, so both
		// resolve to the same pending intent.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, 0);

		NotificationBuilder builder = new NotificationBuilder();
		builder.setIcon(R.drawable.notification_common_icon_speed) //
				.setTickerText(Html.fromHtml(context.getString(R.string.notification_ram_help_black, level)).toString()) //
				.setIconResource(R.drawable.ic_launcher) //
				.setButtonIcon(R.drawable.notification_boost_btn) //
				.setTwoLines(Html.fromHtml(context.getString(R.string.notification_ram_help_white, level)),
						Html.fromHtml(context.getString(R.string.notification_ram_help_black, level)),
						context.getString(R.string.notification_ram_help_line2))//
				.setButtonDesc(R.string.notification_boost).setContentIntent(clickIntent)
				.setDeleteIntent(pendingIntent);

		return builder.build();
	}

	@Override
	public int getId() {
		return 16;
	}

	public void setLevel(int level) {
		this.level = level;
	}

}
