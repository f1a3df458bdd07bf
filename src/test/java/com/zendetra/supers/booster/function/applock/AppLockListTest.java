package com.zendetra.supers.booster.function.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.applock.activity.AppLockActivity;
import com.zendetra.supers.booster.function.applock.activity.AppLockSettingActivity;
import com.zendetra.supers.booster.function.applock.activity.InitializationPasswordActivity;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.function.applock.model.LockedAppList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app lock list: entered through the lock screen over this app, it lists the launcher apps and
 * locks or unlocks the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockListTest {

    private static boolean locked(String pkg) {
        AppLockFixture.settle();
        LockedAppList list = new LockedAppList();
        list.loadLockedApps();
        return list.isLocked(pkg);
    }

    private static View row(ExpandableListView list, String label) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; i < adapter.getChildrenCount(0); i++) {
            View row = adapter.getChildView(0, i, false, null, list);
            if (label.equals(((TextView) row.findViewById(R.id.activity_applock_item_appname)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static ExpandableListView listOf(final AppLockActivity activity) {
        TestApp.idleUntil(() -> activity.getAllItems() != null);
        return activity.findViewById(R.id.applock_listview);
    }

    @Test
    public void enteringAsksThePasswordThenLocksAndUnlocks() {
        Context app = AppLockFixture.start();
        AppLockFixture.install("com.example.chat", "Chat");
        AppLockFixture.install("com.example.mail", "Mail");
        AppLockFixture.grantUsageAccess();
        AppLockManager.getInstance().saveQuestion(1, "4321");
        AppLockSettings.getInstance().setUnlockMode(1);
        AppLockFixture.settle();

        AppLockLauncher.showAppLock(app, 1);
        AppLockFixture.settle();
        assertNotNull(AppLockFixture.lockScreen());
        AppLockFixture.type(AppLockFixture.lockScreen(), "4321");
        assertNull(AppLockFixture.lockScreen());
        Intent entered = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), entered.getComponent().getClassName());

        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class, entered).setup().get();
        ExpandableListView list = listOf(activity);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        row(list, "Chat").performClick();
        assertTrue(locked("com.example.chat"));
        assertFalse(locked("com.example.mail"));
        row(list, "Chat").performClick();
        assertFalse(locked("com.example.chat"));
    }

    @Test
    public void lockingBeforeAnyPasswordAsksForOneFirst() {
        Context app = AppLockFixture.start();
        AppLockFixture.install("com.example.chat", "Chat");
        AppLockFixture.grantUsageAccess();
        ActivityController<AppLockActivity> controller = Robolectric.buildActivity(AppLockActivity.class,
                AppLockActivity.createIntent(app, false, false)).setup();
        row(listOf(controller.get()), "Chat").performClick();
        Intent setup = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(InitializationPasswordActivity.class.getName(), setup.getComponent().getClassName());
        assertFalse(locked("com.example.chat"));

        Intent result = new Intent().putExtra("intent_extra_has_password", true);
        controller.pause();
        shadowOf(controller.get()).receiveResult(setup, Activity.RESULT_OK, result);
        controller.resume();
        assertTrue(locked("com.example.chat"));
    }

    @Test
    public void searchNarrowsTheListAndTheMenuOpensSettings() {
        Context app = AppLockFixture.start();
        AppLockFixture.install("com.example.chat", "Chat");
        AppLockFixture.install("com.example.mail", "Mail");
        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class,
                AppLockActivity.createIntent(app, false, true)).setup().get();
        ExpandableListView list = listOf(activity);
        activity.onLeftClick();
        ViewGroup searchBar = activity.findViewById(R.id.applock_search);
        EditText search = (EditText) searchBar.getChildAt(1);
        search.setText(" MA ");
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        assertNotNull(row(list, "Mail"));
        activity.onBackPressed();
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertFalse(activity.isFinishing());

        activity.onRightClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.applock_menu_seting).performClick();
        assertEquals(AppLockSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
