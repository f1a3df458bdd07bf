/*
 * Supplies the notification that shows a counter and up to seven app icons, and opens the
 * notification box screen when tapped. A caller fills it with setApps, then calls
 * buildNotification. That call hands the record list to bindAppIcons, which reduces it to distinct
 * package names and fills the fixed icon slots. The extractPackageNames helper is public and
 * static, so it can also be used without an instance.
 */
package com.zendetra.supers.booster.notification.types;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.notification.notificationbox.activity.NotificationBoxActivity;
import com.zendetra.supers.booster.notification.notificationbox.model.NotificationRecord;
import com.zendetra.supers.booster.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AppListNotification extends BaseNotification {

	/**
	 * These are the seven icon slots in notification_box_layout, in display order. Their count
	 * caps how many distinct apps can be shown.
	 */
	private static final int[] APP_VIEW_IDS = new int[] { R.id.app1, R.id.app2, R.id.app3,
			R.id.app4, R.id.app5, R.id.app6, R.id.app7 };

	/**
	 * Holds the records last passed to setApps. An instance built without calling setApps shows a
	 * counter of 0 and hides every slot.
	 */
	private List<NotificationRecord> apps = new ArrayList<NotificationRecord>();
	private Context context = BCleanerApplication.getAppContext();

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

		Notification notification = new Notification();

		// The layout is attached as the raw contentView of the Notification rather than through a
		// builder. The same RemoteViews object is then filled in by bindAppIcons.
		RemoteViews view = notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification_box_layout);

		notification.tickerText = "";
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.icon = R.drawable.notification_common_icon_speed;

		// Request code 0 with FLAG_UPDATE_CURRENT means that a matching pending intent which
		// already exists keeps its identity but gets this intent's extras.
		notification.contentIntent = PendingIntent.getActivity(context, 0,
				NotificationBoxActivity.createIntent(context, 2),
				PendingIntent.FLAG_UPDATE_CURRENT);

		bindAppIcons(view);

		return notification;
	}

	@Override
	public int getId() {
		return 26;
	}

	private void bindAppIcons(RemoteViews view) {
		// This local list shadows the field. From here on, `apps` means the distinct package names
		// and `this.apps` means the raw records.
		List<String> apps = extractPackageNames(this.apps);

		// The counter shows the number of records, not the number of distinct packages. For
		// example, records for a, a and b show 3 while filling only two icon slots.
		view.setTextViewText(R.id.icon, String.valueOf(this.apps.size()));

		// The first k slots get an icon and the rest are set to GONE, where k is the smaller of 7
		// and the number of distinct packages. With the a, a, b example, app1 shows a, app2 shows
		// b, and app3 to app7 are hidden.
		for (int i = 0; i < APP_VIEW_IDS.length; i++) {
			if (i < apps.size()) {
				view.setViewVisibility(APP_VIEW_IDS[i], View.VISIBLE);
				view.setImageViewBitmap(APP_VIEW_IDS[i],
						AppUtils.loadAppIcon(context, apps.get(i)));
			} else {
				view.setViewVisibility(APP_VIEW_IDS[i], View.GONE);
			}
		}
	}

	/**
	 * Replaces the contents of the field's own list rather than keeping the caller's list. Later
	 * changes to the argument list therefore do not reach this notification.
	 */
	public void setApps(List<NotificationRecord> appList) {
		apps.clear();
		apps.addAll(appList);
	}

	/**
	 * Keeps the first occurrence of each package name, in input order. The `contains` check is a
	 * linear scan, so the work grows with the square of the list length.
	 */
	public static List<String> extractPackageNames(List<NotificationRecord> apps) {
		List<String> packageNames = new ArrayList<String>();
		for (NotificationRecord app : apps) {
			if (!packageNames.contains(app.getPackageName())) {
				packageNames.add(app.getPackageName());
			}
		}
		return packageNames;
	}
}
