package com.zendetra.supers.booster.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.AppLockToggleEvent;
import com.zendetra.supers.booster.event.AppReplacedEvent;
import com.zendetra.supers.booster.event.NameHolder;
import com.zendetra.supers.booster.privacy.PrivacyUtils;
import com.zendetra.supers.booster.service.DaemonAidService;
import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.sync.DataSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * Installs, removals and updates become bus events; the removed and added broadcasts that
     * come with an update are not taken for an uninstall and a new install.
     */
    @Test
    public void packageBroadcastsBecomeEvents() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        Events events = new Events();
        BCleanerApplication.getEventBus().register(events);

        app.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_ADDED, "com.example.a", false));
        app.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_REMOVED, "com.example.b", true));
        app.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_ADDED, "com.example.b", true));
        app.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_REPLACED, "com.example.b", true));
        app.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_REMOVED, "com.example.c", false));
        TestApp.idleUntil(() -> events.seen.size() >= 3);

        List<String> expected = new ArrayList<String>();
        expected.add("added com.example.a");
        expected.add("replaced com.example.b");
        expected.add("removed com.example.c");
        assertEquals(expected, events.seen);
    }

    /**
     * The keep-alive daemon wakes these receivers to bring each process's service back.
     */
    @Test
    public void daemonReceiversRestartTheirServices() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        shadowOf(app).clearStartedServices();

        new DaemonMainReceiver().onReceive(app, new Intent());
        assertEquals(GuardService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        new DaemonAidReceiver().onReceive(app, new Intent());
        assertEquals(DaemonAidService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Play's install referrer tells whether a campaign brought the install and is kept once;
     * Play's own organic source is no campaign. Its analytics event is kept once privacy is agreed.
     */
    @Test
    public void installReferrerSetsTheBuyUserState() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        app.sendBroadcast(referrer("utm_source=google-play&utm_medium=organic"));
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.FALSE, DataSync.getInstance().isBuyUser());
        assertEquals(false, DataSync.getInstance().isSyncNeeded());

        app.sendBroadcast(referrer("utm_source=fb&utm_medium=cpc"));
        app.sendBroadcast(referrer("utm_source=fb&utm_medium=cpc"));
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, DataSync.getInstance().isBuyUser());
        assertEquals("fb", DataSync.getInstance().getChannel());
        int kept = 0;
        for (StatisticsBean bean : StatisticsReporter.getRecords()) {
            if ("install_referrer".equals(bean.operationId)) {
                kept++;
            }
        }
        assertEquals(2, kept);

        // Each referrer's analytics event waits for the privacy agreement, then is kept.
        PrivacyUtils.agreePrivacy();
        ShadowLooper.idleMainLooper();
        int reported = 0;
        for (StatisticsBean bean : StatisticsReporter.getRecords()) {
            if ("report_ga_referrer".equals(bean.operationId)) {
                reported++;
            }
        }
        assertEquals(3, reported);
    }

    private static Intent referrer(String referrer) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        intent.setPackage("com.zendetra.supers.booster");
        intent.putExtra("referrer", referrer);
        return intent;
    }

    private static Intent packageIntent(String action, String packageName, boolean replacing) {
        Intent intent = new Intent(action, Uri.parse("package:" + packageName));
        intent.putExtra(Intent.EXTRA_REPLACING, replacing);
        return intent;
    }

    public static class Events {
        final List<String> seen = new ArrayList<String>();

        public void onEventMainThread(NameHolder event) {
            seen.add("added " + event.getName());
        }

        public void onEventMainThread(AppReplacedEvent event) {
            seen.add("replaced " + event.getPackageName());
        }

        public void onEventMainThread(AppLockToggleEvent event) {
            seen.add("removed " + event.getPackageName());
        }
    }
}
