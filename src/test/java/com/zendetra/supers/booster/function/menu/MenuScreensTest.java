package com.zendetra.supers.booster.function.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.menu.activity.MenuAboutActivity;
import com.zendetra.supers.booster.function.menu.activity.MenuNotificationSettingActivity;
import com.zendetra.supers.booster.function.menu.activity.MenuSettingV2Activity;
import com.zendetra.supers.booster.function.menu.viistepplus.MenuViistepPlusActivity;
import com.zendetra.supers.booster.function.menu.viistepplus.ZeroPlusJsInterface;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.language.activity.LanguageSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    private AppPreferences settings;
    private Application app;

    @Before
    public void start() {
        app = TestApp.started();
        // The app list loads after this start's settings, so they are in place from here on.
        TestApp.idleUntil(() -> CacheManager.getInstance().isLoaded());
        settings = AppComponents.getInstance().getAppPreferences();
    }

    private static void tapSwitch(Activity a, int itemId) {
        a.findViewById(itemId).findViewById(R.id.menu_module_item_switch_container).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int switchImage(Activity a, int itemId) {
        return shadowOf(((android.widget.ImageView) a.findViewById(itemId)
                .findViewById(R.id.menu_module_item_switch_img)).getDrawable()).getCreatedFromResId();
    }

    private static String nextStarted(Activity a) {
        Intent next = shadowOf(a.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void settingsTogglesAreStoredAndRowsOpenTheirScreens() {
        boolean toggle = settings.isNotificationToggle();
        boolean charge = settings.isCharge();
        MenuSettingV2Activity screen = Robolectric.buildActivity(MenuSettingV2Activity.class).setup().get();
        tapSwitch(screen, R.id.toggle_notification_group_setting_setting_v2);
        tapSwitch(screen, R.id.switch_charge_group_setting_setting_v2);
        assertEquals(!toggle, settings.isNotificationToggle());
        assertEquals(!charge, settings.isCharge());

        // A new screen reads the stored values back.
        MenuSettingV2Activity again = Robolectric.buildActivity(MenuSettingV2Activity.class).setup().get();
        int on = R.drawable.open_setting_setting;
        int off = R.drawable.close_setting_setting;
        assertEquals(toggle ? off : on, switchImage(again, R.id.toggle_notification_group_setting_setting_v2));
        assertEquals(charge ? off : on, switchImage(again, R.id.switch_charge_group_setting_setting_v2));

        again.findViewById(R.id.language_general_group_setting_setting_v2).findViewById(R.id.menu_module_item).performClick();
        assertEquals(LanguageSettingActivity.class.getName(), nextStarted(again));
        again.findViewById(R.id.about_general_group_setting_setting_v2).findViewById(R.id.menu_module_item).performClick();
        assertEquals(MenuAboutActivity.class.getName(), nextStarted(again));
    }

    @Test
    public void notificationSettingsFollowTheModeAndKeepChosenValues() {
        settings.setNotificationSwitch(false);
        settings.setJunkCleaning(true);
        boolean cpu = settings.isCpuNotice();
        MenuNotificationSettingActivity screen = Robolectric.buildActivity(MenuNotificationSettingActivity.class).setup().get();
        View cover = screen.findViewById(R.id.container_detail_notification_setting);
        assertEquals(View.GONE, cover.getVisibility());
        assertTrue(screen.findViewById(R.id.cpu_boost_group_notification_setting).isShown());

        tapSwitch(screen, R.id.cpu_boost_group_notification_setting);
        assertEquals(!cpu, settings.isCpuNotice());
        tapSwitch(screen, R.id.size_clean_group_notification_setting);
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        shadowOf(options).performItemClick(2);
        assertEquals(500, settings.getJunkFilesNotifySize());

        // The values come back when the settings load again, as at the next start.
        AppPreferences reloaded = new AppPreferences(AppComponents.getInstance().getAppDataStore(), app);
        reloaded.stop();
        assertEquals(!cpu, reloaded.isCpuNotice());
        assertEquals(500, reloaded.getJunkFilesNotifySize());

        MenuNotificationSettingActivity again = Robolectric.buildActivity(MenuNotificationSettingActivity.class).setup().get();
        assertEquals("500 MB", ((TextView) again.findViewById(R.id.size_clean_group_notification_setting)
                .findViewById(R.id.menu_module_item_switch_text)).getText().toString());

        // Auto mode covers the rows: they ignore taps, and a tap on the cover goes back to manual.
        tapSwitch(again, R.id.auto_mode_item_notification_setting);
        assertTrue(settings.isNotificationSwitch());
        cover = again.findViewById(R.id.container_detail_notification_setting);
        assertEquals(View.VISIBLE, cover.getVisibility());
        tapSwitch(again, R.id.cpu_boost_group_notification_setting);
        assertEquals(!cpu, settings.isCpuNotice());
        cover.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(settings.isNotificationSwitch());
        assertEquals(View.GONE, cover.getVisibility());
    }

    @Test
    public void aboutShowsVersionAndSharesTheApp() {
        MenuAboutActivity about = Robolectric.buildActivity(MenuAboutActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.versionName_setting_about)).getText().toString().startsWith("v"));
        // A tap within half a second of the last one anywhere is taken as a double tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        about.findViewById(R.id.common_title_extra_btn).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void plusPageLoadsAndAnswersPackageChecks() throws Exception {
        MenuViistepPlusActivity plus = Robolectric.buildActivity(MenuViistepPlusActivity.class).setup().get();
        WebView web = (WebView) plus.findViewById(R.id.webview_setting_zero_plus);
        assertEquals("https://portal.example/plus/index.html", shadowOf(web).getLastLoadedUrl());
        ZeroPlusJsInterface js = (ZeroPlusJsInterface) shadowOf(web).getJavascriptInterface("android");
        assertNotNull(js.client());
        js.check(plus.getPackageName());
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("\"status\":1"));
        plus.onBackPressed();
        assertTrue(plus.isFinishing());
    }

    /**
     * The page's download button opens the store for an app that is not installed: one the page
     * never checked, and one removed after its check.
     */
    @Test
    public void plusPageDownloadOpensTheStoreForAppsNotInstalled() {
        MenuViistepPlusActivity plus = Robolectric.buildActivity(MenuViistepPlusActivity.class).setup().get();
        WebView web = (WebView) plus.findViewById(R.id.webview_setting_zero_plus);
        ZeroPlusJsInterface js = (ZeroPlusJsInterface) shadowOf(web).getJavascriptInterface("android");
        String store = "https://play.google.com/store/apps/details?id=com.example.game";
        js.download(1, store, "com.example.game");
        assertEquals(store, shadowOf(app).getNextStartedActivity().getDataString());

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
        js.check("com.example.game");
        ShadowLooper.idleMainLooper();
        shadowOf(app.getPackageManager()).deletePackage("com.example.game");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        ShadowLooper.idleMainLooper();
        js.download(1, store, "com.example.game");
        assertEquals(store, shadowOf(app).getNextStartedActivity().getDataString());
    }
}
