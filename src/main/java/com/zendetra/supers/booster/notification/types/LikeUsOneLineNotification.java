/*
 * Builds a one-line rating prompt whose tap sends an "action_click" broadcast. The first and
 * second of the three text lines reuse the same string resource, and the third holds the follow-up
 * text. It always agrees to show.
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

public class LikeUsOneLineNotification extends BaseNotification {
	@Override
	public boolean shouldShow() {
		return true;
	}

	@Override
	public boolean isPersistent() {
		return false;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	@Override
	public Notification buildNotification() {
		Context context = BCleanerApplication.getAppContext();
		Intent clickIntent = new Intent("action_click");
		// Request code 0 with no flags, and the intent has no target component, so any receiver
		// registered for "action_click" can receive the tap.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, 0);

		NotificationBuilder builder = new NotificationBuilder();
		// setButtonIcon(-1) passes -1 instead of a drawable id. What that means is decided inside
		// NotificationBuilder.
		builder.setIcon(R.drawable.like_us_notification_72) //
				.setTickerText(Html.fromHtml(context.getString(R.string.notification_like_us_one_line_one)).toString()) //
				.setIconResource(R.drawable.like_us_notification_icon).setButtonIcon(-1) //
				.setTwoLines(Html.fromHtml(context.getString(R.string.notification_like_us_one_line_one)),
						Html.fromHtml(context.getString(R.string.notification_like_us_one_line_one)),
						context.getString(R.string.notification_like_us_one_line_two))//
				.setContentIntent(pendingIntent);
		return builder.build();
	}

	@Override
	public int getId() {
		// Returns 23, the same id that the two-line variant returns.
		return 23;
	}
}
