package com.zendetra.supers.booster.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.ads.config.AdConfig;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.ad.event.AdLoadCompleteEvent;
import com.zendetra.supers.booster.ad.nativead.AdLoader;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * An ad request goes from the loader through AdManager and AdDataManager to the ad SDK stand-ins,
 * which answer "no fill": no ad reaches the loader.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadingTest {

    /**
     * The ad types the SDKs were asked for at an entrance, in order, as FirebaseTracker logs them.
     */
    public static List<String> sdkRequests(int entrance) {
        List<String> types = new ArrayList<String>();
        for (StatisticsBean bean : StatisticsReporter.getRecords()) {
            if ("fb_ad_request".equals(bean.operationId) && String.valueOf(entrance).equals(bean.entrance)) {
                types.add(bean.tab);
            }
        }
        return types;
    }

    @Test
    public void requestEndsInNoFill() {
        TestApp.started();
        Loaded loaded = new Loaded();
        BCleanerApplication.getEventBus().register(loaded);
        AdLoader loader = AdLoader.getInstance(RuntimeEnvironment.getApplication());
        loader.loadAd(2);
        ShadowLooper.idleMainLooper();
        assertEquals("[admob_express]", sdkRequests(2).toString());

        // With the Facebook app installed, Facebook is asked first and its no fill falls back to
        // Admob, which has none either.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        loader.loadAd(2);
        ShadowLooper.idleMainLooper();
        assertEquals("[admob_express, fb, admob_express]", sdkRequests(2).toString());
        assertEquals(0, loaded.events.size());
        assertNull(loader.getFirstAd());
    }

    /**
     * A closed position asks no SDK, and a request within three seconds of the last one for the
     * same entrance is dropped.
     */
    @Test
    public void closedPositionAndQuickRepeatAskNoSdk() {
        TestApp.started();
        AdManager ads = AdManager.getInstance();
        AdConfig.putPositionConfig(2, ",,0");
        ads.loadAd(2, 1);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("[]", sdkRequests(2).toString());

        AdConfig.putPositionConfig(2, ",,1");
        ads.loadAd(2, 1);
        ads.loadAd(2, 1);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("[admob_express]", sdkRequests(2).toString());
        ads.loadAd(2, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("[admob_express, admob_express]", sdkRequests(2).toString());
    }

    public static class Loaded {
        final List<AdLoadCompleteEvent> events = new ArrayList<AdLoadCompleteEvent>();

        public void onEvent(AdLoadCompleteEvent event) {
            events.add(event);
        }
    }
}
