package com.zendetra.supers.booster.function.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityStatus;
import com.zendetra.supers.booster.function.boost.activity.BoostMainActivity;
import com.zendetra.supers.booster.function.boost.activity.NormalBoostDoneActivity;
import com.zendetra.supers.booster.receiver.ReceiverManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ProcessMemory.class)
public class BoostMainActivityTest {

    private BoostMainActivity activity;

    @Before
    public void openWithRunningApps() {
        TestApp.started();
        // pids 100, 101, 102: 1 MB, 2 MB and 3 MB
        Device.run("com.example.one", "com.example.two", "com.example.kept");
        AppComponents.getInstance().getIgnoreListStore().addIgnored("com.example.kept");
        // the auto-start tab: chat to optimize, sync (switched off) blocked
        Device.bootReceiver("com.example.chat", false);
        Device.bootReceiver("com.example.sync", false);
        Device.context().getPackageManager().setComponentEnabledSetting(
                new ComponentName("com.example.sync", "com.example.sync.BootReceiver"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        activity = Robolectric.buildActivity(BoostMainActivity.class).setup().get();
        final ExpandableListView list = activity.findViewById(R.id.fragment_boost_app_list_view);
        // the CPU group, then the running apps
        TestApp.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(1));
        // the selected total counts up
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void boostsTheRunningAppsOutsideTheIgnoreList() {
        TextView label = activity.findViewById(R.id.common_round_button_label);
        assertEquals("Boost 3.0MB", label.getText().toString());
        // super boost was offered before
        AccessibilityStatus.getInstance().setChecked(true);
        activity.findViewById(R.id.common_round_button_icon).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalBoostDoneActivity.class.getName(), next.getComponent().getClassName());
        List<String> handed = new ArrayList<>();
        for (RunningAppModel app : (List<RunningAppModel>) SharedDataStore.get("key_to_boost_running_apps")) {
            handed.add(app.packageName);
        }
        assertEquals(java.util.Arrays.asList("com.example.two", "com.example.one"), handed);
    }

    @Test
    public void ignoringARunningAppTakesItOutOfTheBoost() {
        ExpandableListView list = activity.findViewById(R.id.fragment_boost_app_list_view);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; i < adapter.getChildrenCount(1); i++) {
            if ("com.example.two".equals(((RunningAppModel) adapter.getChild(1, i)).packageName)) {
                adapter.getChildView(1, i, false, null, list).performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        assertTrue(AppComponents.getInstance().getAppDataStore().getIgnoreList().contains("com.example.two"));
        TextView label = activity.findViewById(R.id.common_round_button_label);
        assertEquals("Boost 1.0MB", label.getText().toString());
    }

    @Test
    public void uninstallingTheOnlyAppToOptimizeLeavesTheBlockedAppListed() {
        final ExpandableListView list = activity.findViewById(R.id.fragment_boost_autostart_app_list_view);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        shadowOf(activity.getPackageManager()).removePackage("com.example.chat");
        new ReceiverManager().onReceive(activity, new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.fromParts("package", "com.example.chat", null)));
        TestApp.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        // header, the blocked group, sync's row, footer
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void firstBoostOffersSuperBoostThroughTheAccessibilitySettings() {
        activity.findViewById(R.id.common_round_button_icon).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.fragment_enable_super_boost_new_enable_button).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next.getAction());
        assertTrue(AccessibilityStatus.getInstance().isChecked());
    }
}
