/*
 * Decides whether to post a guide notification about the notification toggle bar, and follows it
 * up. tryStart makes one immediate check and may subscribe three event listeners, each of which
 * calls shouldShowNotice again. That check needs initialized app components, privacy consent and
 * the toggle preference. If they hold, showNotice posts a GuideNotification, arms a two-hour alarm
 * and drops the subscriptions. When the alarm broadcast arrives, the inner receiver unregisters
 * itself, writes the had-notice flag and asks ToggleManager to refresh, while release cancels the
 * posted notice and writes the same flag.
 */
package com.zendetra.supers.booster.notification.toggle;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.EventRegistry;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.event.AgreementAcceptedEvent;
import com.zendetra.supers.booster.event.TrialCheck;
import com.zendetra.supers.booster.notification.types.GuideNotification;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.privacy.PrivacyUtils;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

/**
 * 通知开关栏引导提醒的控制器。
 */
public class ToggleController {

    private Context appContext;

    /**
     * True while the three listeners are registered; it stops a second registration and a second
     * unregisterAll.
     */
    private boolean started;
    private final EventRegistry settingsHelper = EventRegistry.create();
    private final MainEventListener<AdInitEvent> adInitListener = new AdInitListener(this);

    private final MainEventListener<AgreementAcceptedEvent> agreementListener = new AgreementAcceptedListener(this);

    private final MainEventListener<TrialCheck> trialCheckListener = new TrialCheckListener(this);

    /**
     * The posted guide notice; non-null makes isShowing true and lets release cancel it.
     */
    private GuideNotification toggleNotification;

    /**
     * Created lazily by scheduleGuideAlarm and cleared by the receiver itself once it fires, so
     * repeated scheduling before delivery registers at most one receiver.
     */
    private BroadcastReceiver guideReceiver;
    private AlarmManager alarmManager;

    public ToggleController(Context context) {
        // Only the application context is kept, so the receiver and alarm do not hold the caller's
        // context.
        this.appContext = context.getApplicationContext();
    }

    /**
     * 注册订阅事件。
     */
    private void registerEvents() {
        if (!started) {
            settingsHelper.register(adInitListener, agreementListener, trialCheckListener);
            started = true;
        }
    }

    /**
     * 注销订阅事件。
     */
    private void unregisterEvents() {
        if (started) {
            settingsHelper.unregisterAll();
            started = false;
        }
    }

    public void tryStart() {
        // Tries the notice once right away; it subscribes only if isBlocked is true and that
        // attempt posted nothing, so later events can retry.
        if (isBlocked() && !shouldShowNotice()) {
            registerEvents();
        }
    }

    /**
     * 启动一个定时任务，两小时后发送检查引导提醒的广播。
     */
    private void scheduleGuideAlarm() {
        // Registers the receiver only when none is pending; the receiver unregisters itself on
        // delivery.
        if (guideReceiver == null) {
            guideReceiver = new GuideNotifyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.zendetra.supers.booster.action_check_remove_notification_toggle_v2_guide_notify");
            appContext.registerReceiver(guideReceiver, intentFilter);
        }

        if (alarmManager == null) {
            alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        }

        Intent intent = new Intent("com.zendetra.supers.booster.action_check_remove_notification_toggle_v2_guide_notify");
        // Request code 0 with FLAG_ONE_SHOT, so this PendingIntent can be sent only once.
        PendingIntent pi = PendingIntent.getBroadcast(
                appContext, 0, intent, PendingIntent.FLAG_ONE_SHOT
        );

        // RTC does not wake the device, so delivery can come later than the target while it
        // sleeps; 2 * 60 * 60 * 1000 = 7,200,000 ms, two hours from now.
        alarmManager.set(
                AlarmManager.RTC,
                System.currentTimeMillis() + 2 * 60 * 60 * 1000,
                pi
        );

    }

    /**
     * 判断是否显示摘除开关栏提醒。
     *
     * @return 是否显示摘除开关栏提醒并且成功显示。
     */
    final boolean shouldShowNotice() {
        // Checks run in order: initialized components, then privacy consent, then the toggle
        // preference. Any false leaves show false and skips showNotice.
        boolean show = false;
        if (AppComponents.getInstance().isInitialized()) {
                if (PrivacyUtils.isPrivacyAgreed()) {
                    if (AppComponents.getInstance().getAppPreferences().isNotificationToggle()) {
                        show = showNotice();
                    }
                }
        }
        return show;

    }

    /**
     * 显示通知。若未显示则返回 false 。
     */
    private boolean showNotice() {
        boolean ret = false;
        // Only the blocked state posts. It then reports the event, posts the notice, arms the
        // two-hour follow-up and unregisters the listeners, so later events stop re-triggering it.
        if (isBlocked()) {
            reportEvent("tog_ban_pop");
            toggleNotification = new GuideNotification();
            NotificationHub.getInstance().postNotice(toggleNotification);
            ret = true;
            scheduleGuideAlarm();
            unregisterEvents();
        }

        return ret;
    }

    /**
     * 是否屏蔽功能，当前始终返回 false 。
     */
    private boolean isBlocked() {
        AppComponents.getInstance().getSettingsCache();
        return false;
    }

    private void markGuideNoticed() {
        // Writes the same key that GuideNotifyReceiver writes when the alarm fires.
        AppComponents.getInstance().getSettingsCache().putBoolean("key_notification_toggle_had_notice_v2", true);
    }

    /**
     * Cancels any posted guide notice, writes the notice flag and drops the AlarmManager
     * reference; a later scheduleGuideAlarm fetches the service again.
     */
    public void release() {
        if (toggleNotification != null) {
            NotificationHub.getInstance().cancelNotice(toggleNotification);
            toggleNotification = null;
        }
        markGuideNoticed();
        alarmManager = null;
    }

    /**
     * 是否正在显示。
     */
    public boolean isShowing() {
        // True while a guide notice is posted or the feature is blocked; ToggleNotificationPanel
        // posts nothing of its own while this holds.
        return toggleNotification != null || isBlocked();
    }

    private void reportEvent(String operationId) {
        StatisticsBean bean = new StatisticsBean();
        bean.operationId = operationId;
        // Reporting failures are printed and swallowed, so showNotice still goes on to post the
        // notice.
        try {
            StatisticsReporter.report(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收定时检查引导提醒的广播。
     */
    private class GuideNotifyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                String action = intent.getAction();
                // Acts only on the guide action. The receiver unregisters itself and clears
                // guideReceiver, so a later scheduleGuideAlarm registers a fresh one.
                if ("com.zendetra.supers.booster.action_check_remove_notification_toggle_v2_guide_notify".equals(action)) {
                    appContext.unregisterReceiver(this);
                    guideReceiver = null;

                    // Skipped when ToggleManager is not initialized; since the receiver is already
                    // unregistered, this alarm then has no further effect.
                    if (ToggleManager.isInitialized()) {
                        AppComponents.getInstance().getSettingsCache().putBoolean("key_notification_toggle_had_notice_v2", true);

                        ToggleManager.getInstance().onToggleChanged();
                    }
                }
            }

        }
    }

}
