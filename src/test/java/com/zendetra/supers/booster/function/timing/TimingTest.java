package com.zendetra.supers.booster.function.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.abtest.ABTest;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.guard.SettingsCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimingTest {

    /** Puts this user into the given A/B test plan and group, as the test setup from the server does. */
    private static void joinPlan(String plan, String group) {
        SettingsCache cache = AppComponents.getInstance().getSettingsCache();
        cache.putString("key_ab_test_test_plan", plan);
        cache.putString("key_ab_test_test_start_time", "2000-01-01 00:00:00");
        cache.putString("key_ab_test_test_end_time", "2099-01-01 00:00:00");
        ABTest.getInstance().init(group, false);
    }

    @After
    public void leavePlan() {
        joinPlan("", "");
    }

    @Test
    public void experimentGroupsGetShorterAnimationsAndDelayedClicks() {
        TestApp.started();
        // The app list loads after this start's settings, so they are in place from here on.
        TestApp.idleUntil(() -> CacheManager.getInstance().isLoaded());
        assertEquals(2500, AnimDuration.getDuration3());
        assertTrue(new ClickThrottle(1000).isReady());

        joinPlan("plan_f", "a");
        assertEquals(800, AnimDuration.getDuration3());

        joinPlan("plan_h", "h");
        ClickThrottle throttle = new ClickThrottle(1000);
        assertFalse(throttle.isReady());
        throttle.schedule();
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertFalse(throttle.isReady());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(throttle.isReady());
    }
}
