package com.zendetra.supers.booster.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import com.ads.config.AdConfig;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.util.ad.AdDataUpdateTimer;
import com.zendetra.supers.booster.util.preferences.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;

/**
 * The ad module as the app starts it: Firebase serves the in-app defaults of
 * R.xml.remote_config_defaults, ConfigManager copies them into AdConfig and the charge lock
 * settings, and AdDataUpdateTimer applies them again every eight hours.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    static final long HOUR = 3600000L;
    static final String AD_DATA_ACTION = "com.zendetra.supers.booster.action_check_ad_data";

    @Test
    public void appStartSetsUpAdsFromRemoteDefaults() {
        TestApp.started();
        long now = ShadowSystem.currentTimeMillis();
        assertTrue(AdManager.isReady());
        for (int position : AdDataUpdateTimer.sAdPositionArray) {
            assertTrue(AdConfig.isAdOpenByPosition(position));
        }
        // charglock_status 2 turns the charge lock on, once.
        assertTrue(AppComponents.getInstance().getAppPreferences().isCharge());
        assertEquals(1, PreferencesManager.getDefaultSharedPreference(RuntimeEnvironment.getApplication())
                .getInt("key_charglock_firsttime", -1));
        // The config update in eight hours, the global ad cache refill in twelve.
        assertEquals(now + 8 * HOUR, alarm(AD_DATA_ACTION).getTriggerAtMs());
        assertEquals(now + 12 * HOUR, alarm("action_global_ad_cache_update").getTriggerAtMs());
        // The global ad cache (entrance 22) was asked for once the SDKs were set up.
        assertEquals("[admob_express]", AdLoadingTest.sdkRequests(22).toString());
    }

    /**
     * Only a third field of exactly "0" closes a position; a config that is not three fields
     * long counts as open with no ad ids.
     */
    @Test
    public void positionConfigRules() {
        AdConfig.putPositionConfig(40, "fbId,admobId,0");
        assertFalse(AdConfig.isAdOpenByPosition(40));
        assertEquals("fbId", AdConfig.getAdId(40, "fb"));
        assertEquals("admobId", AdConfig.getAdId(40, "admob_express"));
        assertEquals("", AdConfig.getAdId(40, "admob_interstitial"));
        AdConfig.putPositionConfig(40, "fbId,admobId,");
        assertTrue(AdConfig.isAdOpenByPosition(40));
        assertEquals("", AdConfig.getAdId(40, "fb"));
    }

    /**
     * Each timer tick builds a fresh config. For a user who did not come from an ad campaign the
     * charge lock comes on once charglock_open_delay_days_for_organic_user (1) days have passed
     * since the first start, and only once for this version.
     */
    @Test
    public void updateTimerTurnsChargeLockOnOnceAfterOrganicDelay() {
        TestApp.started();
        AppPreferences preferences = AppComponents.getInstance().getAppPreferences();
        preferences.setCharge(false);

        tick(8 * HOUR + 1);
        assertFalse(preferences.isCharge());
        assertEquals(ShadowSystem.currentTimeMillis() + 8 * HOUR, alarm(AD_DATA_ACTION).getTriggerAtMs());

        // The first start, as ConfigManager stamped it, a day earlier.
        PreferencesManager stamps = PreferencesManager.getDefaultSharedPreference(RuntimeEnvironment.getApplication());
        String firstStart = "key_install_timemills_by_version_1";
        stamps.putLong(firstStart, stamps.getLong(firstStart, 0) - 24 * HOUR);
        stamps.commitImmediate();
        tick(8 * HOUR + 1);
        assertTrue(preferences.isCharge());

        preferences.setCharge(false);
        tick(8 * HOUR + 1);
        assertFalse(preferences.isCharge());
    }

    /**
     * Moves the clock on and fires the timer's alarm, as AlarmManager does when it is due.
     */
    private static void tick(long millis) {
        SystemClock.setCurrentTimeMillis(ShadowSystem.currentTimeMillis() + millis);
        ShadowLooper.idleMainLooper();
        alarms().fireAlarm(alarm(AD_DATA_ACTION));
        ShadowLooper.idleMainLooper();
    }

    public static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    public static ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (alarm.operation != null && action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for " + action);
    }
}
