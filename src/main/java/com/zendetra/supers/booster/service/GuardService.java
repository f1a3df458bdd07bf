/*
 * Sticky background service that hosts the foreground polling and dispatches numbered commands. In
 * onCreate it builds a TimerLoop on its own HandlerThread, with FrontActivityChecker and
 * BackToHomeChecker as listeners, and it polls only while the screen is on. Command 1 re-arms an
 * alarm that starts this same service with command 1 again, so the alarm keeps repeating for as
 * long as the service lives. Other commands come from intents built by createCommandIntent, with
 * their data under "extra_key_custom_extra". Event-bus events toggle polling, change the alarm
 * interval and attach the service to ToggleManager.
 */
package com.zendetra.supers.booster.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.TimerLoop;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.event.SingletonHolder;
import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.floatwindow.FloatWindowMonitor;
import com.zendetra.supers.booster.function.boot.BootPopUpPresenter;
import com.zendetra.supers.booster.function.clean.deep.facebook.FacebookDeepCleanNotifier;
import com.zendetra.supers.booster.function.installisten.InstallListenManager;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.notification.limit.NotificationEntrances;
import com.zendetra.supers.booster.notification.toggle.ToggleManager;
import com.zendetra.supers.booster.notification.toggle.panel.base.ToggleMarker;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.MarketUtil;

public class GuardService extends Service {

    public static final String TAG = GuardService.class.getSimpleName();

    private Context context;

    /**
     * Owns the looper the timer ticks on, so both checkers poll off the main thread.
     */
    private HandlerThread monitorThread;

    private FrontActivityChecker frontActivityMonitor;

    private BackToHomeChecker backToHomeMonitor;

    private FloatWindowMonitor floatWindowController;

    private TimerLoop monitorTimer;

    private AlarmManager alarmManager;

    private Intent alarmIntent;

    private PendingIntent pendingIntent;

    private boolean screenOn = true;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        // Only the starting screen state is read here. Later changes arrive as SwitchState events.
        screenOn = AppUtils.isScreenOn(getApplicationContext());

        monitorThread = new HandlerThread("monitor-thread");
        monitorThread.start();

        monitorTimer = new TimerLoop(monitorThread.getLooper(), 600L);

        floatWindowController = new FloatWindowMonitor(context);
        backToHomeMonitor = new BackToHomeChecker(context);
        frontActivityMonitor = new FrontActivityChecker(context);

        // Listeners are added before the timer can start, so the first tick already reaches both
        // checkers.
        monitorTimer.addListener(frontActivityMonitor);
        monitorTimer.addListener(backToHomeMonitor);

        // Needed for the onEventMainThread handlers to receive events. It is undone in onDestroy.
        BCleanerApplication.getEventBus().register(this);

        alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmIntent = new Intent(context, GuardService.class);
        // Built once and reused by every scheduleAlarm call. Command 1 makes each alarm call
        // scheduleAlarm again, which keeps the repeat going.
        alarmIntent.putExtra("extra_key_command", 1);

        if (screenOn) {
            monitorTimer.start();
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // A null intent, or an intent without the key, counts as command 1. createDefaultIntent's
        // -1 matches no case, so such a start only returns START_STICKY.
        int command = intent != null ? intent.getIntExtra("extra_key_command",
                1) : 1;

        switch (command) {
            case 1: {
                scheduleAlarm();
                break;
            }
            case 2: {
                // The bundle is null when createCommandIntent was given none. ToggleManager may
                // not exist yet, hence the check.
                Bundle extra = intent.getBundleExtra("extra_key_custom_extra");
                if (ToggleManager.isInitialized()) {
                    ToggleManager.getInstance().onRestoreState(extra);
                }
                break;
            }
            case 3: {
                Bundle extra = intent.getBundleExtra("extra_key_custom_extra");
                TransitHelper.launchDestination(context, extra);
                break;
            }
            case 4: {
                openRateActivity();
                break;
            }
            case 5: {
                Bundle extra = intent.getBundleExtra("extra_key_custom_extra");
                // Keys written by createApkBundle.
                String packageName = extra.getString("apk_package_name_key");
                int versionCode = extra.getInt("apk_version_code_key", 0);
                InstallListenManager.getInstance(context).checkInstalledApk(packageName, versionCode);
                break;

            }
            case 6: {
                Bundle extra = intent.getBundleExtra("extra_key_custom_extra");
                String googlePlayUrl = extra.getString("google_play_url_key");
                MarketUtil.gotoMarket(context, googlePlayUrl);
                /// 统计广告上报
                String appId = extra.getString("app_ad_id");
                StatisticsBean bean = new StatisticsBean("go_not_cli");//统计点击
                // A missing or empty ad id is reported as "0".
                bean.entrance = TextUtils.isEmpty(appId) ? "0" : appId;
                StatisticsReporter.report(bean);
                NotificationHub.getInstance().getLimiter().onClickOrDelete(3, NotificationEntrances.PROMOTER_GO_MSG);
                break;

            }
            case 7: {
                Bundle extra = intent.getBundleExtra("extra_key_custom_extra");
                int from = extra.getInt("entrance", 0);
                int type = extra.getInt("type", 0);

                BootPopUpPresenter.getInstance().launchPopUpActivity(from, type);
                break;
            }
            case 8: {
                Bundle extra = intent.getBundleExtra("extra_key_custom_extra");
                int which = extra.getInt("extra_key_which_click");
                // Only the value 25 is acted on; any other value does nothing.
                if (which == 25) {
                    FacebookDeepCleanNotifier.getInstance(context).openDeepClean();
                    NotificationHub.getInstance().getLimiter().onClickOrDelete(2, NotificationEntrances.GUIDE_FB_CLEAN);
                }
                break;
            }

        }
        // After the system kills the service, START_STICKY makes it recreate the service and call
        // this method with a null intent, which falls into case 1 and re-arms the alarm.
        return Service.START_STICKY;
    }

    /**
     * Builds the bundle that command 5 reads; its keys must match the ones read in case 5.
     */
    public static Bundle createApkBundle(Context context, String packageName, int versionCode) {
        Bundle bundle = new Bundle();
        bundle.putString("apk_package_name_key", packageName);
        bundle.putInt("apk_version_code_key", versionCode);


        return bundle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending alarm stops it from starting the service again after destruction.
        cancelAlarm();
        BCleanerApplication.getEventBus().unregister(this);
        if (ToggleManager.isInitialized()) {
            ToggleManager.getInstance().refresh();
        }

        backToHomeMonitor.release();
        frontActivityMonitor.release();
        floatWindowController.stop();
        // The polling thread is the service's own: without this it kept ticking after the
        // service was gone, and a restarted service added a second one.
        monitorTimer.stop();
        monitorThread.quit();
    }

    /**
     * pendingIntent stays null until the first scheduleAlarm, so there is nothing to cancel before
     * then.
     */
    private void cancelAlarm() {
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }


    private void scheduleAlarm() {
        // SingletonHolder is posted on every scheduling, including each alarm-driven one.
        BCleanerApplication.postEvent(SingletonHolder.INSTANCE);

        cancelAlarm();

        alarmIntent.putExtra("extra_key_command", 1);
        // Fixed request code 0 and FLAG_UPDATE_CURRENT keep one PendingIntent for this service, so
        // a cancel on it removes whichever alarm is pending.
        pendingIntent = PendingIntent.getService(getApplicationContext(), 0, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // re-run every 1.5 s while the screen is on, hourly otherwise
        long delayMillis = screenOn ? 1500L : 3600000L;
        cancelAlarm();
        // RTC alarms do not wake the device; one that falls due while asleep is delivered on the
        // next wake. Example: screen on at time T gives an alarm at T + 1500.
        alarmManager.set(AlarmManager.RTC, delayMillis + System.currentTimeMillis(), pendingIntent);
    }


    /**
     * Keeps the alarm interval and the polling in step with the screen: the alarm is rescheduled
     * with the interval for the new state, then the timer is started or stopped.
     */
    public void onEventMainThread(SwitchState state) {
        screenOn = state.isEnabled();
        scheduleAlarm();

        if (screenOn) {
            monitorTimer.start();
        } else {
            monitorTimer.stop();
        }
    }

    public void onEventMainThread(AdInitEvent event) {
        scheduleAlarm();
        // ToggleManager.init runs in the application's start, before this service is created, so
        // its ToggleMarker finds no subscriber; the settings the toggle bar reads are loaded by now.
        if (ToggleManager.isInitialized()) {
            ToggleManager.getInstance().attachService(this);
        }
    }

    /**
     * Runs when a ToggleMarker is posted after this service has registered, and attaches without
     * the isInitialized check used in the AdInitEvent handler.
     */
    public void onEventMainThread(ToggleMarker marker) {
        ToggleManager.getInstance().attachService(this);
    }

    /**
     * When the bundle is null, no extra is added, and commands that read it get null.
     */
    public static Intent createCommandIntent(Context context, int command, Bundle bundle) {
        Intent intent = new Intent(context, GuardService.class);
        intent.putExtra("extra_key_command", command);
        if (bundle != null) {
            intent.putExtra("extra_key_custom_extra", bundle);
        }

        return intent;
    }

    public static Intent createDefaultIntent(Context context) {
        return createCommandIntent(context, -1, null);
    }


    /**
     * Records in the settings cache that the rating notification was clicked, then opens the app's
     * launch intent through the application context.
     */
    private void openRateActivity() {
        StatisticsReporter.report("junk_gn_cli");
        AppComponents.getInstance().getSettingsCache().putBoolean("key_rate_notification_click", true);
        BCleanerApplication.getAppContext().startActivity(BCleanerApplication.getLaunchIntent(
                BCleanerApplication.getAppContext()));
    }

}
