package com.zendetra.supers.booster.function.adnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.ad.AdConfigTest;
import com.zendetra.supers.booster.ad.AdLoadingTest;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.privacy.PrivacyUtils;
import com.zendetra.supers.booster.sync.DataSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystem;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The game ad notice: for a user from an ad campaign who agreed to the privacy terms, an ad is
 * asked for (placement 17) on day 3 after install and weekly after, between 10:00 and 22:00; no
 * ad fills here, so the ad screen has nothing to show.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNotifyTest {

    static final long HOUR = 3600000L;
    static final String CHECK_ACTION = "com.zendetra.supers.booster.action_check_notify_game_ad";

    @Test
    public void noticeAsksForAnAdOnItsDayAndShowsNone() {
        Application app = start();
        atDay3(16);
        AdConfigTest.alarms().fireAlarm(AdConfigTest.alarm(CHECK_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("[admob_express]", AdLoadingTest.sdkRequests(17).toString());

        // One request at a time: it never completes, so a later check asks for none.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        check(app);
        assertEquals("[admob_express]", AdLoadingTest.sdkRequests(17).toString());

        Intent notice = new Intent(app, AdShowActivity.class).putExtra("extra_ad_notify_ad_type", 1);
        assertTrue(Robolectric.buildActivity(AdShowActivity.class, notice).setup().get().isFinishing());
    }

    @Test
    public void noticeKeepsToItsRules() {
        Application app = start();
        atDay3(22);
        check(app);
        setNetwork(app, ConnectivityManager.TYPE_MOBILE);
        atDay3(12);
        check(app);
        setNetwork(app, ConnectivityManager.TYPE_WIFI);
        atDay3(13);
        AppComponents.getInstance().getSettingsCache().putLong("key_game_ad_last_notify_time",
                ShadowSystem.currentTimeMillis() - 5 * 24 * HOUR);
        check(app);
        DataSync.getInstance().setBuyUser(false);
        atDay3(14);
        AppComponents.getInstance().getSettingsCache().putLong("key_game_ad_last_notify_time",
                ShadowSystem.currentTimeMillis() - 7 * 24 * HOUR);
        check(app);
        assertEquals("[]", AdLoadingTest.sdkRequests(17).toString());

        DataSync.getInstance().setBuyUser(true);
        check(app);
        assertEquals("[admob_express]", AdLoadingTest.sdkRequests(17).toString());
    }

    /**
     * The app's clock starts at 0 (1970), when "never notified" (0) counts as this week, so it is
     * set to a date once the checks made at start (just after install, so too early) are done.
     */
    private static Application start() {
        TestApp.started();
        DataSync.getInstance().setBuyUser(true);
        PrivacyUtils.agreePrivacy();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        SystemClock.setCurrentTimeMillis(1700000000000L);
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Moves the clock on to the next hour:00 and has the app installed 2.5 days before, which
     * counts as day 3.
     */
    private static void atDay3(int hour) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(ShadowSystem.currentTimeMillis());
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (at.getTimeInMillis() <= ShadowSystem.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        SystemClock.setCurrentTimeMillis(at.getTimeInMillis());
        AppComponents.getInstance().getSettingsCache().putLong("key_game_ad_notify_installed_time",
                at.getTimeInMillis() - 60 * HOUR);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }

    private static void check(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        ShadowLooper.idleMainLooper();
    }

    private static void setNetwork(Application app, int type) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
