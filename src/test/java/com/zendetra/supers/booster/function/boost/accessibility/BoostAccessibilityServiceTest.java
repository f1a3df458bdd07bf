package com.zendetra.supers.booster.function.boost.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ExpandableListView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.boost.Device;
import com.zendetra.supers.booster.function.boost.activity.AccessibilityBoostAidActivity;
import com.zendetra.supers.booster.function.boost.activity.BoostMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostAccessibilityServiceTest.SettingsWindow.class)
public class BoostAccessibilityServiceTest {

    /** Answers node searches from the node tree the test builds, as the settings window would. */
    @Implements(AccessibilityNodeInfo.class)
    public static class SettingsWindow extends ShadowAccessibilityNodeInfo {
        @RealObject
        private AccessibilityNodeInfo node;

        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String id) {
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            for (int i = 0; i < node.getChildCount(); i++) {
                if (id.equals(node.getChild(i).getViewIdResourceName())) {
                    found.add(node.getChild(i));
                }
            }
            return found;
        }
    }

    private final List<String> clicked = new ArrayList<>();

    private AccessibilityEvent window(String className, String buttonId) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setViewIdResourceName(buttonId);
        button.setEnabled(true);
        button.setClickable(true);
        ((ShadowAccessibilityNodeInfo) Shadow.extract(button)).setOnPerformActionListener(
                (action, args) -> action == AccessibilityNodeInfo.ACTION_CLICK && clicked.add(buttonId));
        ((ShadowAccessibilityNodeInfo) Shadow.extract(root)).addChild(button);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setClassName(className);
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(root);
        return event;
    }

    private BoostAccessibilityService service;
    private ActivityController<AccessibilityBoostAidActivity> aid;
    private SurfaceView surface;

    /**
     * With the service on, the boost button leads to the accessibility boost; the overlay's first
     * frame starts it, and the service gets the command to stop the first app.
     */
    @Before
    public void boostWithTheServiceOn() {
        TestApp.started();
        Device.run("com.example.one");
        service = Robolectric.setupService(BoostAccessibilityService.class);
        service.onServiceConnected();

        BoostMainActivity main = Robolectric.buildActivity(BoostMainActivity.class).setup().get();
        final ExpandableListView list = main.findViewById(R.id.fragment_boost_app_list_view);
        TestApp.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        main.findViewById(R.id.common_round_button_icon).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccessibilityBoostAidActivity.class.getName(), next.getComponent().getClassName());
        aid = Robolectric.buildActivity(AccessibilityBoostAidActivity.class, next).setup();

        ShadowWindowManagerImpl windows = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.memory_boosting_anim_view) != null) {
                surface = view.findViewById(R.id.memory_boosting_anim_view);
            }
        }
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder().getCallbacks())) {
            callback.surfaceCreated(holder());
            callback.surfaceChanged(holder(), 0, 320, 470);
        }
        final Intent[] command = new Intent[1];
        TestApp.idleUntil(() -> {
            Intent started = shadowOf(app()).getNextStartedService();
            if (started != null && started.getComponent().getClassName().equals(BoostAccessibilityService.class.getName())) {
                command[0] = started;
            }
            return command[0] != null;
        });
        service.onStartCommand(command[0], 0, 1);
        Intent details = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.one", details.getDataString());
    }

    @After
    public void surfaceGoes() {
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder().getCallbacks())) {
            callback.surfaceDestroyed(holder());
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private ShadowSurfaceView.FakeSurfaceHolder holder() {
        return ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
    }

    /** Hands the service's report on the app to the boost screen, as the system does. */
    private void report(int what) {
        Intent report = shadowOf(app()).getNextStartedActivity();
        assertEquals(AccessibilityBoostAidActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("com.example.one", report.getStringExtra("extra_app_package_name"));
        assertEquals(what, report.getIntExtra("extra_what", 0));
        aid.newIntent(report);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void clicksForceStopAndOkOnTheSettingsScreen() {
        service.onAccessibilityEvent(window("com.android.settings.applications.InstalledAppDetailsTop",
                "com.android.settings:id/force_stop_button"));
        service.onAccessibilityEvent(window("android.app.AlertDialog", "android:id/button1"));
        assertEquals(Arrays.asList("com.android.settings:id/force_stop_button", "android:id/button1"), clicked);

        // the system stops the app; back on its details page the service sees it stopped
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo("com.example.one")
                .applicationInfo.flags |= ApplicationInfo.FLAG_STOPPED;
        service.onAccessibilityEvent(window("com.android.settings.applications.InstalledAppDetailsTop",
                "com.android.settings:id/force_stop_button"));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        report(1);

        // the boost is over: back just closes the screen, and nothing was killed another way
        shadowOf(app()).clearNextStartedActivities();
        aid.get().onBackPressed();
        assertTrue(aid.get().isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(shadowOf(Device.activityManager()).getBackgroundPackage());
    }

    @Test
    public void killsTheAppWhenTheSettingsScreenHasNoForceStop() {
        service.onAccessibilityEvent(window("com.android.settings.applications.InstalledAppDetailsTop",
                "com.android.settings:id/other_button"));
        assertTrue(clicked.isEmpty());
        report(3);
        assertEquals("com.example.one", shadowOf(Device.activityManager()).getBackgroundPackage());
    }
}
