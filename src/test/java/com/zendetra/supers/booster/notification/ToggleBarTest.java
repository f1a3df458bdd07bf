package com.zendetra.supers.booster.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.notification.toggle.FlashlightController;
import com.zendetra.supers.booster.notification.toggle.NotificationToggleNormalBoostDoneActivity;
import com.zendetra.supers.booster.notification.toggle.ui.NotificationToggleSettingsActivity;
import com.zendetra.supers.booster.notification.toggle.ui.ToggleBrightSettingActivity;
import com.zendetra.supers.booster.service.GuardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class ToggleBarTest {

    private static final String TAG = "notification_tag_toggle";

    /** Taps a switch of the posted toggle notification as the status bar would. */
    private static void tap(Application app, Notification n, int switchId) {
        FrameLayout parent = new FrameLayout(app);
        View panel = n.contentView.apply(app, parent);
        shadowOf(app).clearStartedServices();
        panel.findViewById(switchId).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("switch starts the guard service", started);
        ServiceController<GuardService> guard =
                Robolectric.buildService(GuardService.class, started).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        guard.destroy();
    }

    /**
     * One journey, since the app's modules live for the whole run: the bar is switched on in its
     * settings, each switch of the posted notification is tapped as the status bar would (the
     * brightness one opens its panel), the second row brings the Wi-Fi and data switches, and
     * the settings button opens the settings.
     */
    @Test
    public void settingsPostBarWhoseSwitchesAct() {
        Application app = TestApp.started();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", 4321, null);
        game.pkgList = new String[] {"com.example.game"};
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(java.util.Collections.singletonList(game));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertFalse(AppComponents.getInstance().getAppPreferences().isNotificationToggle());
        assertNull(shadowOf(nm).getNotification(TAG, 34));

        NotificationToggleSettingsActivity settings =
                Robolectric.buildActivity(NotificationToggleSettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.common_title_extra_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppComponents.getInstance().getAppPreferences().isNotificationToggle());
        assertNotNull("performance switches posted", shadowOf(nm).getNotification(TAG, 34));
        assertNull(shadowOf(nm).getNotification(TAG, 35));

        tap(app, shadowOf(nm).getNotification(TAG, 34), R.id.notice_toggle_four_layout);
        assertTrue("torch on", FlashlightController.getInstance(app).enabled);

        tap(app, shadowOf(nm).getNotification(TAG, 34), R.id.notice_toggle_five_layout);
        Intent bright = shadowOf(app).getNextStartedActivity();
        assertEquals(ToggleBrightSettingActivity.class.getName(), bright.getComponent().getClassName());
        ToggleBrightSettingActivity panel =
                Robolectric.buildActivity(ToggleBrightSettingActivity.class, bright).setup().get();
        ((SeekBar) panel.findViewById(R.id.bright_seekbar)).setProgress(42);
        assertEquals(42, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        panel.findViewById(R.id.auto_layout).performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        panel.findViewById(R.id.outer).performClick();
        assertTrue(panel.isFinishing());

        tap(app, shadowOf(nm).getNotification(TAG, 34), R.id.notice_toggle_two_layout);
        TestApp.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("boost done screen", NotificationToggleNormalBoostDoneActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The user also checks the second row, the popular switches with Wi-Fi and data.
        ListView rows = settings.findViewById(R.id.toggles_listView);
        rows.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        Notification popular = shadowOf(nm).getNotification(TAG, 35);
        assertNotNull("popular switches posted", popular);

        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        tap(app, popular, R.id.notice_toggle_one_layout);
        assertTrue(wifi.isWifiEnabled());

        // Mobile data is switched in the system's data usage screen.
        tap(app, shadowOf(nm).getNotification(TAG, 35), R.id.notice_toggle_two_layout);
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The bar's settings button opens the toggle settings.
        tap(app, shadowOf(nm).getNotification(TAG, 34), R.id.notice_toggle_setting);
        assertEquals(NotificationToggleSettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
