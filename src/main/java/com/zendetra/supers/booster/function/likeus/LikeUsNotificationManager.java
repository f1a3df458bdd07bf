/*
 * Decides whether and when to post the like-us notification. On construction it checks the block
 * rules; when they do not block, it picks a notification layout from the A/B group and registers
 * the click receiver and a LikeUsEventListener. That listener calls showNotification once its
 * timing checks pass. Each show saves the time and count in SettingsCache, and once the count
 * reaches two the event listener is dropped.
 */
package com.zendetra.supers.booster.function.likeus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.zendetra.supers.booster.abtest.ABTest;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.notification.types.BaseNotification;
import com.zendetra.supers.booster.notification.types.LikeUsOneLineNotification;
import com.zendetra.supers.booster.notification.types.LikeUsTwoLineNotification;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.log.Loger;

public class LikeUsNotificationManager {
	private static LikeUsNotificationManager instance;

	private SettingsCache prefs;
	private Context context;

	private LikeUsEventListener eventListener;

	private BaseNotification notification;
	private BroadcastReceiver clickReceiver;

	/**
	 * The instance is created on the first call, and later contexts are ignored.
	 */
	public static LikeUsNotificationManager getInstance(Context context) {
		if (instance == null) {
			instance = new LikeUsNotificationManager(context);
		}
		return instance;
	}

	private LikeUsNotificationManager(Context c) {
		context = c;
		prefs = AppComponents.getInstance().getSettingsCache();
		tryRegister();
	}

	private boolean isNotificationBlocked() {
		boolean hasPoppedTwice = hasPoppedTwice();
		boolean isFbExist = AppUtils.isFbExist(context);
		boolean isNotInTestGroup = isNotInTestGroup();

		Loger.d("LikeUsNotificationManager", "notification popped 2 times: (false) : [" + hasPoppedTwice + "]");
		Loger.d("LikeUsNotificationManager", "fb exist: (true) : [" + isFbExist + "]");
		Loger.d("LikeUsNotificationManager", "not popped user: (false) : [" + isNotInTestGroup + "]");

		// Blocked when the stored show count is at least 2, when AppUtils.isFbExist is false, or
		// when the user is outside groups C and D of PLAN_BANANA.
		return hasPoppedTwice || (!isFbExist) || isNotInTestGroup;
	}

	private void tryRegister() {
		if (isNotificationBlocked()) {
			Loger.d("LikeUsNotificationManager", "++++++++ fail ++++++++");
		} else {
			Loger.d("LikeUsNotificationManager", "++++++++ register, waiting other conditions meets++++++++");
			// Getting here means the user is in group C or D of PLAN_BANANA, so one of the two
			// branches sets notification before it can be shown.
			selectNotificationType();
			clickReceiver = new LikeUsBroadcastReceiver();
			// The click receiver stays registered after the event listener is dropped.
			context.registerReceiver(clickReceiver, new IntentFilter(ACTION_CLICK));
			registerEventListener();
		}
	}

	private void selectNotificationType() {
		if (isBananaUserC()) {
			notification = new LikeUsOneLineNotification();
		} else if (isBananaUserD()) {
			notification = new LikeUsTwoLineNotification();
		}
	}

	private boolean isBananaUserC() {
		return isBananaPlan() && isTestUserC();
	}

	private boolean isBananaUserD() {
		return isBananaPlan() && isTestUserD();
	}

	private boolean isNotInTestGroup() {
		// Equivalent to: not (PLAN_BANANA and in group C or D).
		return !isBananaPlan() || (isBananaPlan() && !isTestUserC() && !isTestUserD());
	}

	private boolean isBananaPlan() {
		return ABTest.getInstance().isTestPlan(PLAN_BANANA);
	}

	private boolean isTestUserC() {
		return ABTest.getInstance().isTestUser(GROUP_C);
	}

	private boolean isTestUserD() {
		return ABTest.getInstance().isTestUser(GROUP_D);
	}

	public boolean isInstalledOverOneHour() {
		// A missing first-start time defaults to now, which gives a duration of 0 and a result of
		// false.
		long firstStartTime = prefs.getLong("key_first_start_app_time", System.currentTimeMillis());
		long duration = (System.currentTimeMillis() - firstStartTime);
		Loger.d("LikeUsNotificationManager", "since first install time: " + duration);
		// One hour is 3,600,000 ms.
		return duration >= 60 * 60 * 1000;
	}

	public boolean hasLikeDialogPopped() {
		boolean hasPopped = prefs.getInt("key_facebook_like_pop_up_time", 0) > 0;
		return hasPopped;
	}

	public boolean isLastPopOverTwoDays() {
		// With no recorded show, the stored 0 makes the gap larger than 48 hours, so this check
		// never holds back the first show.
		long lastPopMillis = prefs.getLong(KEY_LIKE_US_NOTIFICATION_POP_MILLIS, 0l);
		// 48 hours is 172,800,000 ms, which still fits in an int.
		return (System.currentTimeMillis() - lastPopMillis) > (48 * 60 * 60 * 1000);
	}

	private void recordPopMillis() {
		prefs.putLong(KEY_LIKE_US_NOTIFICATION_POP_MILLIS, System.currentTimeMillis());
	}

	private boolean hasPoppedTwice() {
		return prefs.getInt(KEY_LIKE_US_NOTIFICATION_POPPED_TIMES, 0) >= 2;
	}

	private void incrementPoppedTimes() {
		// Reads the stored count and writes it back plus one: 0 becomes 1 on the first show and 1
		// becomes 2 on the second, which makes hasPoppedTwice true.
		prefs.putInt(KEY_LIKE_US_NOTIFICATION_POPPED_TIMES, prefs.getInt(KEY_LIKE_US_NOTIFICATION_POPPED_TIMES, 0) + 1);
	}

	private void registerEventListener() {
		if (eventListener == null) {
			eventListener = new LikeUsEventListener(context, this);
			eventListener.register();
		}
	}

	private void unregisterEventListener() {
		if (eventListener != null) {
			eventListener.unregister();
			eventListener = null;
		}
	}

	public void showNotification() {
		NotificationHub.getInstance().postNotice(notification);

		Loger.d("LikeUsNotificationManager", "notification shown");
		logShowStatistic();

		// The time and count are saved before the block check, so the second show unregisters the
		// listener straight away.
		recordPopMillis();
		incrementPoppedTimes();

		if (isNotificationBlocked()) {
			Loger.d("LikeUsNotificationManager", "unregister, since never should popped another notification");
			unregisterEventListener();
		}
	}

	private void logShowStatistic() {
		StatisticsBean sb = new StatisticsBean();
		sb.operationId = "like_notice_show";
		StatisticsReporter.report(sb);
	}

	public static final String KEY_LIKE_US_NOTIFICATION_POP_MILLIS = "key_like_us_notification_pop_millis";
	public static final String KEY_LIKE_US_NOTIFICATION_POPPED_TIMES = "key_like_us_notification_popped_times";

	public static final String ACTION_CLICK = "action_click";

	public static final String PLAN_BANANA = "plan_banana";
	public static final String GROUP_C = "c";
	public static final String GROUP_D = "d";
}
