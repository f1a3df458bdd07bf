/*
 * Detects a CPU problem and turns it into a notification that opens the CPU screen. Calling
 * shouldShow runs a fresh scan, stores it in cpuResult, and reports statistics when a problem is
 * found. buildNotification and the CpuNoticeShownEvent handler read that stored result, so
 * shouldShow has to run first on the same instance. The static isDue gates popping on an enable
 * flag, the time since the last pop, and the currently stored problem state. The enable flag is
 * shared by all instances and is updated from event-bus events.
 */
package com.zendetra.supers.booster.notification.types;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.FlagHolder;
import com.zendetra.supers.booster.event.model.CpuNoticeShownEvent;
import com.zendetra.supers.booster.event.PremiumCheck;
import com.zendetra.supers.booster.function.cpu.CpuProblemManager;
import com.zendetra.supers.booster.function.cpu.CpuStatus;
import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;
import com.zendetra.supers.booster.function.cpu.overheat.CpuReport;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.notification.NotificationBuilder;
import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.service.TransitHelper;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.log.Loger;

public class CpuNotification extends BaseNotification {
	/**
	 * Static, so the most recently constructed instance or the most recently delivered event
	 * decides it for every instance and for isDue.
	 */
	private static boolean	cpuNotifyEnabled;
	private AppPreferences	appPreferences;
	private CpuReport		cpuResult;
	private Context			context	= BCleanerApplication.getAppContext();

	public CpuNotification() {
		BCleanerApplication.getEventBus().register(this);
		appPreferences = AppComponents.getInstance().getAppPreferences();
		// Enabled when either the general notification switch or the CPU-specific preference is
		// on.
		cpuNotifyEnabled = appPreferences.isNotificationSwitch() || appPreferences.isCpuNotice();
	}

	@Override
	public boolean shouldShow() {
		// The scan result is kept for buildNotification and onEventMainThread, which have no other
		// source for it.
		cpuResult = CpuProblemManager.getInstance().scanCpuProblem();

		boolean show =  cpuResult.hasProblem();
		if (show) {
			reportPopped(cpuResult.getMode());
		}
		cpuResult.getTemperature().toCelsius();

		return show;
	}

	@Override
	public boolean isPersistent() {
		return true;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	private void reportPopped(CpuStatus mode) {
		int state = cpuStateCode(mode);
		StatisticsReporter.report("cpu_not_pop", state);
		// Takes the first app in the report. An empty app list makes get(0) throw.
		AppCpuUsage app = cpuResult.getApps().get(0);
		StatisticsBean bean = StatisticsBean.create();
		bean.operationId = "cpu_equ_pop";
		bean.entrance = String.valueOf(state);
		CacheManager cache = CacheManager.getInstance();
		if (cache != null) {
			// The tab field is only filled when the cache singleton exists. Its format is
			// packageName#appName.
			bean.tab = app.getPackageName() + "#" + cache.getAppName(app.getPackageName());
		}
		bean.location = String.valueOf(app.getCpuPercent());
		bean.relativeObject = String.valueOf(cpuResult.getTemperature().toCelsius().getValue());
		StatisticsReporter.report(bean);
		Loger.i("CpuBill", bean.toString());
	}

	/**
	 * Maps a mode to a code used both for statistics and for the screen bundle: BLOCK gives 3,
	 * OVERHEAT gives 1, HIGHTEMP gives 2, and any other mode gives 0.
	 */
	private int cpuStateCode(CpuStatus mode) {
		int state = 0;
		if (CpuStatus.BLOCK == mode) {
			state = 3;
		} else if (CpuStatus.OVERHEAT == mode) {
			state = 1;
		} else if (CpuStatus.HIGHTEMP == mode) {
			state = 2;
		}
		return state;
	}

	@Override
	public Notification buildNotification() {
		CpuStatus mode = cpuResult.getMode();
		Context context = BCleanerApplication.getAppContext();
		Intent intent = GuardService.createCommandIntent(context, 3, TransitHelper.createBundle(context, "CpuActivity", cpuStateCode(mode)));
		// Request code 22 with FLAG_ONE_SHOT makes the click usable only once.
		PendingIntent clickIntent = PendingIntent.getService(context, 22, intent, PendingIntent.FLAG_ONE_SHOT);

		NotificationBuilder builder = new NotificationBuilder();
		builder.setIcon(R.drawable.notification_common_icon_cpu) //
				.setTickerText(Html.fromHtml(context.getString(mode.getBlackTextRes())).toString()) //
				.setIconResource(R.drawable.notification_icon_cpu)
				.setTwoLines(Html.fromHtml(context.getString(mode.getWhiteTextRes())), //
						Html.fromHtml(context.getString(mode.getBlackTextRes())), //
						context.getString(mode.getTextRes()))//
				.setButtonIcon(R.drawable.notification_cpu_btn) //
				.setContentIntent(clickIntent); //

		return builder.build();
	}

	@Override
	public int getId() {
		return 13;
	}

	/**
	 * Runs when the CPU notice is reported as shown. It stamps the stored result with the current
	 * time, saves it as the current problem, and records the pop time. It relies on cpuResult
	 * having been set by shouldShow.
	 */
	public void onEventMainThread(CpuNoticeShownEvent event) {
		Loger.i("CpuBill", "CpuNoticeShownEvent");
		cpuResult.setDetectedTime(System.currentTimeMillis());
		CpuProblemManager.getInstance().updateProblem(cpuResult);
		recordPoppedTime();
	}

	public void onEventMainThread(FlagHolder event) {
		cpuNotifyEnabled = event.isFlag();
	}

	/**
	 * Unlike the constructor, this handler combines the premium state with the CPU-notice
	 * preference instead of the general switch.
	 */
	public void onEventMainThread(PremiumCheck event) {
		boolean premium = event.isPremium();
		boolean setting = appPreferences.isCpuNotice();
		if (premium || setting) {
			cpuNotifyEnabled = true;
		} else {
			cpuNotifyEnabled = false;
		}
	}

	/**
	 * Example: the last pop was at 1,000,000 and now is 90,000,000. With no remote interval, the
	 * 86,400,000 ms (24 h) default applies, and the 89,000,000 ms gap exceeds it. The method then
	 * returns true only if the stored problem has no problem. A stored -1 means the notice has
	 * never popped and always counts as due.
	 */
	public static boolean isDue() {
		if (!cpuNotifyEnabled) {
			return false;
		}
		long last = AppComponents.getInstance().getSettingsCache().getLong("key_cpu_notification_popped_time", -1);
		long interval = getIntervalHours("key_notification_cpu_interval");
		if (interval == -1) {
			interval = 86400000L;
		}
		boolean timeReached = last == -1 || (System.currentTimeMillis() - last) > interval;
		boolean cpuHappy = !CpuProblemManager.getInstance().getProblem().hasProblem();

		return timeReached && cpuHappy;
	}

	/**
	 * Skipped when disabled, so the next isDue check still sees the older timestamp.
	 */
	private void recordPoppedTime() {
		if (!cpuNotifyEnabled) {
			return;
		}
		AppComponents.getInstance().getSettingsCache().putLong("key_cpu_notification_popped_time", System.currentTimeMillis());
	}
}
