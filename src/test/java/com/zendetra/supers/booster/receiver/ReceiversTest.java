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
import com.zendetra.supers.booster.service.DaemonAidService;
import com.zendetra.supers.booster.service.GuardService;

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
        ShadowLooper.idleMainLooper();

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
