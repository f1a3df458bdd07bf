/*
 * Decides when to show a recommendation notification that leads to the notification-box settings
 * screen, showing it at most twice. The flow starts when RecommendReadyListener gets an
 * AdInitEvent and calls checkRecommend. Missing network defers the check until
 * NetworkRecoveryHandler sees connectivity. Granted usage-stats access makes scheduling wait for a
 * true BoolState in RecommendPermissionListener. scheduleOrShow then sets a wake-up alarm, either
 * one hour after first start or twelve hours after the last pop. The alarm broadcast goes through
 * RecommendReceiver to RecommendTimerHandler, which re-enters at checkUsageAccess. The pop count
 * and last pop time are kept in SettingsCache.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import de.greenrobot.event.EventBus;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.event.BoolState;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.notification.NotificationBuilder;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.notification.limit.NotificationLimitBroadcast;
import com.zendetra.supers.booster.notification.limit.NotificationEntrances;
import com.zendetra.supers.booster.notification.limit.NotificationLimitManager;
import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.service.TransitHelper;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.NetworkUtil;
import com.zendetra.supers.booster.util.TimeUtils;
import com.zendetra.supers.booster.util.log.Loger;

/** Takes care of all kinds of conditions to pop notification box recommend notification */
public class NotificationBoxRecommendListener {

	// ** Singleton **//
	private static NotificationBoxRecommendListener instance;

	public static NotificationBoxRecommendListener getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationBoxRecommendListener(context);
		}
		return instance;
	}

	Context context;
	EventBus eventBus;
	private SettingsCache config;

	/**
	 * Set when a check needed the network while it was down; NetworkRecoveryHandler and
	 * RecommendTimerHandler read and write it on the main looper.
	 */
	boolean networkPending = false;

	/**
	 * Registered in init; it unregisters itself on its first AdInitEvent, so the flow starts once
	 * per instance.
	 */
	final MainEventListener<AdInitEvent> readyListener = new RecommendReadyListener(
			this);

	private AlarmManager alarmManager;
	private PendingIntent alarmIntent;
	/**
	 * Both handlers run on the main looper, so broadcast-driven steps share one thread with the
	 * main-thread event callbacks.
	 */
	private Handler timerHandler = new RecommendTimerHandler(
			this, Looper.getMainLooper());
	private Handler networkHandler = new NetworkRecoveryHandler(
			this, Looper.getMainLooper());
	private NotificationLimitManager limitManager;

	private MainEventListener<BoolState> permissionListener = new RecommendPermissionListener(
			this);

	private NotificationBoxRecommendListener(Context context) {
		this.context = context.getApplicationContext();
		init();
	}

	private void init() {
		eventBus = BCleanerApplication.getEventBus();
		eventBus.register(readyListener);

		limitManager = NotificationHub.getInstance().getLimiter();
		config = AppComponents.getInstance().getSettingsCache();

		// Prepare alarm
		alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent t = new Intent(
				"com.zendetra.supers.booster.notification.notificationbox.ACTION_NOTIFICATION_BOX_RECOMMEND_NOTIFY");
		// Request code 147 with FLAG_UPDATE_CURRENT makes every scheduleAlarm reuse one
		// PendingIntent, so a new set call replaces an earlier alarm instead of adding one.
		alarmIntent = PendingIntent.getBroadcast(context, 147, t,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// Register broadcast for the alarm and connectivity changes
		RecommendReceiver receiver = new RecommendReceiver();
		IntentFilter filter = new IntentFilter(
				"com.zendetra.supers.booster.notification.notificationbox.ACTION_NOTIFICATION_BOX_RECOMMEND_NOTIFY");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// One receiver handles both the alarm action and connectivity changes and passes each to
		// its handler.
		context.registerReceiver(receiver, filter);
	}

	// ** Core logic **//
	final void checkRecommend() {
		// A count of two or more ends the flow; a user who already has notification permission is
		// marked done by storing 2, so later checks stop at once.
		int pop = getPopCount();
		if (pop >= 2) {
			// already popped twice, no more check
		} else {
			if (!hasNotificationPermission()) {
				// Without permission, the next step waits for network before usage access is
				// looked at.
				startNetworkCheck();
			} else {
				// if already on, just mark as done
				config
						.putInt(
								"key_notification_box_recommend_notify_pop", 2);
			}
		}
	}

	// ** Checking logic **//

	private boolean hasNotificationPermission() {
			return AppUtils.checkNotificationPermission();
	}

	private void startNetworkCheck() {
		Loger.i(
				"NotificationBoxRecommendListener", "开始检测");
		// With network the chain continues now; otherwise networkPending lets the next
		// connectivity broadcast resume it.
		if (NetworkUtil.isNetworkOK(context)) {
			networkPending = false;
			checkUsageAccess();
		} else {
			networkPending = true;
		}
	}

	final void checkUsageAccess() {
		// With usage-stats access granted, scheduling waits for a true BoolState from
		// RecommendPermissionListener; registerListener skips a duplicate registration on repeat
		// calls.
		if (AppUtils.isPackageUsageStatsGranted(context)) {
			registerListener(permissionListener);
		} else {
			scheduleOrShow();
		}
	}

	final void scheduleOrShow() {
		int pop = getPopCount();
		if (hasNotificationPermission()) {
			config
					.putInt(
							"key_notification_box_recommend_notify_pop", 2);
		}
		// The first pop is due one hour (3600000 ms) after the stored first start; with no stored
		// time the default is now, so the alarm is now plus one hour.
		if (pop == 0) {
			Loger
					.i(
							"NotificationBoxRecommendListener", "没有弹过通知栏，开始准备弹出");
			long firstStartTime = getFirstStartTime();
			scheduleAlarm(firstStartTime + 3600000L);
		} else if (pop == 1) {
			Loger
					.i(
							"NotificationBoxRecommendListener", "弹过1次通知栏，开始准备弹出");
			// The second pop is due twelve hours (43200000 ms) after the stored pop time; counts
			// of 2 or more schedule nothing.
			long lastPopTime = getLastPopTime();
			scheduleAlarm(lastPopTime + 43200000L);
		}
	}

	private long getFirstStartTime() {
		return config.getLong(
				"key_first_start_app_time",
				System.currentTimeMillis());
	}

	private int getPopCount() {
		return config.getInt(
				"key_notification_box_recommend_notify_pop", 0);
	}

	private void scheduleAlarm(long time) {
		// A time already past skips the alarm and goes straight to scheduleNextPop; for example, a
		// first start two hours ago pops at once.
		if (System.currentTimeMillis() > time) {
			// already reached the point
			scheduleNextPop();
		} else {
			Loger
					.i(
							"NotificationBoxRecommendListener", "设置定时弹出时间为:"+ TimeUtils.getTime(time));
			// RTC_WAKEUP takes wall-clock milliseconds, matching the currentTimeMillis-based times
			// passed in, and wakes the device when it fires.
			alarmManager
					.set(AlarmManager.RTC_WAKEUP, time, alarmIntent);
		}
	}

	private void scheduleNextPop() {
		int pop = getPopCount();
		// Shows only when the limit manager allows GUIDE_NOTIFICATION_BOX; a refused show leaves
		// the count unchanged and is retried twelve hours later.
		if (pop >= 2) {
			// already popped twice, no more schedule
		} else {
			if (limitManager
					.canShow(2, NotificationEntrances.GUIDE_NOTIFICATION_BOX)) {
				showRecommendNotification();
				recordPop();

				// The local pop tracks the count recordPop just stored, so after the second pop no
				// further alarm is set.
				pop++;
			}

			if (pop < 2) {
				Loger
						.e(
								"NotificationBoxRecommendListener", "弹出次数在2次以内，则设置下次定时任务");
				// Now plus twelve hours is in the future, so scheduleAlarm sets an alarm rather
				// than calling back into scheduleNextPop.
				scheduleAlarm(System.currentTimeMillis() + 43200000L);
			}
		}
	}

	private void recordPop() {
		// Increments the stored count and stamps the pop time that scheduleOrShow uses for the
		// next twelve-hour wait.
		config.putInt(
				"key_notification_box_recommend_notify_pop",
				getPopCount() + 1);

		config
				.putLong(
						"key_notification_box_recommend_notify_pop_time",
						System.currentTimeMillis());
	}

	private long getLastPopTime() {
		return config
				.getLong(
						"key_notification_box_recommend_notify_pop_time",
						System.currentTimeMillis());
	}

	// ** Interact with user **//
	private void showRecommendNotification() {
		NotificationBuilder nb = new NotificationBuilder();
		nb.setIcon(R.drawable.notification_common_icon_speed);
		nb.setIconResource(R.drawable.recommend_notification_box_notify_icon);
		nb.setTickerText(Html.fromHtml(context.getString(
				R.string.recommend_notification_box_notify_title_black_new)).toString());

		nb.setTwoLines(Html.fromHtml(context.getString(
				R.string.recommend_notification_box_notify_title_white_new)),
				Html.fromHtml(context
						.getString(R.string.recommend_notification_box_notify_title_black_new)),
				context.getString(R.string.recommend_notification_box_notify_desc_new));

		// A tap sends a GuardService command intent with command 3 and a bundle naming the
		// settings screen; FLAG_ONE_SHOT lets that PendingIntent fire once.
		Intent intent = GuardService.createCommandIntent(
				context.getApplicationContext(), 3,
				TransitHelper.createBundle(BCleanerApplication
						.getAppContext(), "NotificationBoxSettingsActivity",
						3));

		nb.setContentIntent(PendingIntent.getService(context.getApplicationContext(),
				61, intent, PendingIntent.FLAG_ONE_SHOT));

		nb
				.setDeleteIntent(PendingIntent
						.getBroadcast(
								context,
								61,
								NotificationLimitBroadcast
										.createIntent(
												2, 5),
								PendingIntent.FLAG_ONE_SHOT));

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 27 makes a second pop replace an earlier recommendation still on screen.
		manager
				.notify(27, nb.build());

		limitManager
				.onShown(2, NotificationEntrances.GUIDE_NOTIFICATION_BOX);

		Loger.e(
				"NotificationBoxRecommendListener", "弹出通知栏");

		StatisticsReporter.report("notify_guide_win");
	}

	// ** Utilities **//
	private void registerListener(Object object) {
		if (!eventBus.isRegistered(object)) {
			eventBus.register(object);
		}
	}

	// ** Broadcasts **//
	private class RecommendReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores broadcasts until context is set; the work is handed to the main-looper
			// handlers rather than done here.
			if (NotificationBoxRecommendListener.this.context != null) {
				String action = intent.getAction();
				if (action.equals("com.zendetra.supers.booster.notification.notificationbox.ACTION_NOTIFICATION_BOX_RECOMMEND_NOTIFY")) {
					timerHandler.sendEmptyMessage(0);
				} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
					networkHandler.sendEmptyMessage(0);
				}
			}
		}
	}
}
