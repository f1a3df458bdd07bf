package com.zendetra.supers.booster.function.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.application.TestBCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.shortcut.ShortcutPowerBoostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BootUpPopupTest {

    private static final String ALARM = "com.example.alarm";

    /** The phone as the app finds it when it starts after boot: an alarm app that starts at boot. */
    public static class BootedPhone extends TestBCleanerApplication {
        @Override
        public void onCreate() {
            PackageInfo alarm = new PackageInfo();
            alarm.packageName = ALARM;
            alarm.applicationInfo = new ApplicationInfo();
            alarm.applicationInfo.packageName = ALARM;
            alarm.applicationInfo.uid = 10077;
            ActivityInfo receiver = new ActivityInfo();
            receiver.packageName = ALARM;
            receiver.name = ALARM + ".BootReceiver";
            receiver.applicationInfo = alarm.applicationInfo;
            shadowOf(getPackageManager()).installPackage(alarm);
            shadowOf(getPackageManager()).addOrUpdateReceiver(receiver);
            shadowOf(getPackageManager()).addIntentFilterForReceiver(
                    new ComponentName(ALARM, receiver.name), new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
            super.onCreate();
        }
    }

    /**
     * An app that starts itself at boot and is running afterwards: after the phone's one
     * BOOT_COMPLETED the user is offered to boost it.
     */
    @Test
    @Config(application = BootedPhone.class)
    public void bootCompletedOffersToBoostTheAppsStartedAtBoot() throws Exception {
        Application app = TestApp.started();
        // The app list loads after this start's settings, so they are in place from here on.
        TestApp.idleUntil(() -> CacheManager.getInstance().isLoaded());
        ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo(ALARM, 4321, new String[] {ALARM});
        running.uid = 10077;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(running));
        AppComponents.getInstance().getAppPreferences().setBootUpNotice(true);

        // The start has counted the apps started at boot before the broadcast comes.
        Field instance = BootPopUpPresenter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        assertNotNull("the start creates the boot pop-up", instance.get(null));
        TestApp.idleUntil(() -> BootPopUpPresenter.getInstance().autoStartAppCount > 0);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestApp.idleUntil(() -> shadowOf(nm).getNotification(22) != null);
        Notification shown = shadowOf(nm).getNotification(22);

        // A tap on it goes through the guard service to the boost of the running apps.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildService(GuardService.class, tap).create().startCommand(0, 1);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ShortcutPowerBoostActivity.class.getName(), next.getComponent().getClassName());
    }
}
