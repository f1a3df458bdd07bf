package com.zendetra.supers.booster.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.BoolState;
import com.zendetra.supers.booster.event.PackageHolder;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GuardServiceTest {

    /**
     * As on a phone, the service the app starts is up before the modules have loaded.
     */
    @Test
    public void startedServiceArmsItsAlarmAndCarriesTheToggleBar() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<GuardService> controller = Robolectric.buildService(GuardService.class,
                GuardService.createDefaultIntent(app)).create().startCommand(0, 1);
        GuardService service = controller.get();
        TestApp.started();

        ShadowAlarmManager.ScheduledAlarm alarm = guardAlarm(app);
        assertEquals(1500L, alarm.triggerAtTime - ShadowSystem.currentTimeMillis());
        assertEquals(1, shadowOf(alarm.operation).getSavedIntent().getIntExtra("extra_key_command", -1));

        assertNull(shadowOf(service).getLastForegroundNotification());
        AppComponents.getInstance().getAppPreferences().setNotificationToggle(true);
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        controller.destroy();
        assertEquals(0, guardAlarms(app).size());
    }

    /**
     * Notification buttons reach the service as commands: 6 opens an ad's store page and records
     * the click, "0" standing in for a missing ad id; 4 records the rate click and opens the app.
     */
    @Test
    public void notificationCommandsOpenTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        GuardService service = Robolectric.buildService(GuardService.class).create().get();
        Bundle ad = new Bundle();
        ad.putString("google_play_url_key", "market://details?id=com.example.ad");
        service.onStartCommand(GuardService.createCommandIntent(app, 6, ad), 0, 1);
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.ad", market.getDataString());
        List<StatisticsBean> records = StatisticsReporter.getRecords();
        StatisticsBean click = records.get(records.size() - 1);
        assertEquals("go_not_cli", click.operationId);
        assertEquals("0", click.entrance);

        service.onStartCommand(GuardService.createCommandIntent(app, 4, null), 0, 2);
        assertTrue(AppComponents.getInstance().getSettingsCache().getBoolean("key_rate_notification_click", false));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Polling (on while the screen is on) posts the app in front and whether it is the home
     * screen; ReceiverManager's screen events set the alarm's pace.
     */
    @Test
    public void pollsTheFrontAppWhileTheScreenIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, home);
        long now = ShadowSystem.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf(app.getSystemService(UsageStatsManager.class));
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder
                .newBuilder().setPackageName(launcher.getPackageName())
                .setFirstTimeStamp(now - 1000).setLastTimeStamp(now).build());
        usage.addEvent(launcher.getPackageName(), now - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        final Front front = new Front();
        BCleanerApplication.getEventBus().register(front);

        Robolectric.buildService(GuardService.class, GuardService.createDefaultIntent(app)).create();
        TestApp.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return front.home && launcher.getPackageName().equals(front.packageName);
            }
        });

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals(3600000L, guardAlarm(app).triggerAtTime - ShadowSystem.currentTimeMillis());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertEquals(1500L, guardAlarm(app).triggerAtTime - ShadowSystem.currentTimeMillis());
    }

    public static class Front {
        volatile String packageName;
        volatile boolean home;

        public void onEventMainThread(PackageHolder holder) {
            packageName = holder.getPackageName();
        }

        public void onEventMainThread(BoolState state) {
            home = state.getValue();
        }
    }

    /**
     * The one pending alarm that starts GuardService again.
     */
    private static ShadowAlarmManager.ScheduledAlarm guardAlarm(Application app) {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = guardAlarms(app);
        assertEquals("one alarm at a time", 1, alarms.size());
        return alarms.get(0);
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> guardAlarms(Application app) {
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<ShadowAlarmManager.ScheduledAlarm>();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = alarm.operation != null ? shadowOf(alarm.operation).getSavedIntent() : null;
            if (intent != null && intent.getComponent() != null
                    && GuardService.class.getName().equals(intent.getComponent().getClassName())) {
                found.add(alarm);
            }
        }
        return found;
    }
}
