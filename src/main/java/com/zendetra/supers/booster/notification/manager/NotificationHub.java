/*
 * Central point for posting and cancelling the app's notices, created once by init and read back
 * through getInstance, which returns null until then. It owns the RAM and SD-card alarm
 * schedulers, a receiver for their alarm broadcasts, a NotificationPoster that shows or defers
 * notices, and a NotificationLimitManager exposed through getLimiter. Alarm broadcasts and
 * event-bus events (CPU problem, CPU governor, return to home) become post, cancel or flush calls
 * on the poster. The schedulers listen to the bus on their own, so this class only turns their
 * alarms into notices.
 */
package com.zendetra.supers.booster.notification.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.SingletonHolder;
import com.zendetra.supers.booster.function.cpu.CpuProblemDetectedEvent;
import com.zendetra.supers.booster.function.cpu.info.CpuGovernor;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.notification.types.BaseNotification;
import com.zendetra.supers.booster.notification.types.CpuNotification;
import com.zendetra.supers.booster.notification.types.RamBoostNotification;
import com.zendetra.supers.booster.notification.types.RamHelpNotification;
import com.zendetra.supers.booster.notification.types.SdCardNotification;
import com.zendetra.supers.booster.notification.types.StorageScanNotification;
import com.zendetra.supers.booster.notification.limit.NotificationLimitManager;
import com.zendetra.supers.booster.notification.manager.alarm.RamAlarmScheduler;
import com.zendetra.supers.booster.notification.manager.alarm.SdcardAlarmScheduler;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.log.Loger;

public class NotificationHub
{
	/**
	 * Set only by the first init call.
	 */
	private static NotificationHub instance;

	private Context context;
	private SettingsCache settings;
	private NotificationPoster notifier;
	private final NotificationLimitManager limiter;
	private RamAlarmScheduler ramAlarm;
	private SdcardAlarmScheduler sdAlarm;
	private AlarmReceiver alarmReceiver;

	/**
	 * Each notice object is reused for every post of its kind, so showCleanNotice and
	 * showAltNotice overwrite the size and level left by the previous call before posting the same
	 * instance again.
	 */
	private RamBoostNotification ramNotice = new RamBoostNotification();
	private SdCardNotification sdcardNotice = new SdCardNotification();
	private CpuNotification cpuProblemNotice = new CpuNotification();
	private StorageScanNotification cleanNotice = new StorageScanNotification();
	private RamHelpNotification altNotice = new RamHelpNotification();

	/**
	 * When true, both schedulers repeat every 30 seconds and skip the wait derived from the last
	 * time their notice was shown.
	 */
	public static boolean fastAlarmMode = false;

	/**
	 * Both schedulers cancel any alarm left for their action and register on the bus as they are
	 * built, so no alarm runs until one of their events reschedules it.
	 */
	private NotificationHub(Context context) {
		this.context = context;
		this.settings = AppComponents.getInstance().getSettingsCache();
		BCleanerApplication.getEventBus().register(this);

		ramAlarm = new RamAlarmScheduler(context, settings);
		sdAlarm = new SdcardAlarmScheduler(context, settings);

		alarmReceiver = new AlarmReceiver();
		// The receiver is registered on the context passed to init, for exactly the two actions
		// the schedulers' PendingIntents broadcast.
		context.registerReceiver(alarmReceiver, alarmReceiver.buildFilter());

		notifier = new NotificationPoster(context);
		limiter = new NotificationLimitManager(context);
	}

	public static NotificationHub getInstance() {
		return instance;
	}

	/**
	 * Only the first call creates the hub; later calls are ignored, including the context they
	 * pass.
	 */
	public static void init(Context context) {
		if (instance == null) {
			instance = new NotificationHub(context);
		}
	}

	public void showCleanNotice(long cacheSize, int cleanLevel) {
		// Level 2 is counted as alt_not_pop with value 2, any other level as clean_not_pop; both
		// paths then post the same shared clean notice.
		if (cleanLevel == 2) {
			StatisticsReporter.report("alt_not_pop", 2);
		} else {
			StatisticsReporter.report("clean_not_pop");
		}
		cleanNotice.setSize(cacheSize);
		cleanNotice.setLevel(cleanLevel);
		postNotice(cleanNotice);
	}

	/**
	 * Counts both alt_not_pop with value 1 and clean_not_pop for a single popup.
	 */
	public void showAltNotice(int cleanLevel) {
		StatisticsReporter.report("alt_not_pop", 1);
		altNotice.setLevel(cleanLevel);
		StatisticsReporter.report("clean_not_pop");
		postNotice(altNotice);
	}

	/**
	 * Whether the poster showed, queued or dropped the notice is not passed back to the caller.
	 */
	public void postNotice(BaseNotification notice) {
		notifier.postNotice(notice);
	}

	public void cancelNotice(BaseNotification notice) {
		notifier.cancelNotice(notice.getId());
	}

	public void cancelNotice(int id) {
		notifier.cancelNotice(id);
	}

	/**
	 * Deferred notices are shown only when AppUtils.isBackToHome reports true; otherwise they stay
	 * queued until a later SingletonHolder event.
	 */
	public void onEventMainThread(SingletonHolder singletonHolder) {
		if (AppUtils.isBackToHome(context)) {
			notifier.flushPending();
		}
	}

	public void onEventMainThread(CpuProblemDetectedEvent event) {
		Loger.i("BCleanerNotificationManager", "receive CpuProblemRecorderDetectIssueEvent");
		// The CPU notice still goes through shouldShow in the poster, so this event alone does not
		// guarantee it appears.
		postNotice(cpuProblemNotice);
	}

	/**
	 * Any CpuGovernor event cancels the notice; the event's contents are not read.
	 */
	public void onEventMainThread(CpuGovernor event) {
		// Withdraws the CPU notice (id 13)
		notifier.cancelNotice(13);
	}

	private class AlarmReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the RAM and SD-card actions post a notice; any other action is ignored.
			if (RamAlarmScheduler.RAM_ALARM_ACTION.equals(intent.getAction())) {
				postNotice(ramNotice);
			} else if (SdcardAlarmScheduler.SDCARD_ALARM_ACTION.equals(intent.getAction())) {
				postNotice(sdcardNotice);
			}
		}

		private IntentFilter buildFilter() {
			IntentFilter filter = new IntentFilter();
			filter.addAction(RamAlarmScheduler.RAM_ALARM_ACTION);
			filter.addAction(SdcardAlarmScheduler.SDCARD_ALARM_ACTION);
			return filter;
		}
	}
	
	public NotificationLimitManager getLimiter() {
		return limiter;
	}
}
