package com.zendetra.supers.booster.function.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.applock.activity.AppLockActivity;
import com.zendetra.supers.booster.function.applock.activity.AppLockPreActivity;
import com.zendetra.supers.booster.function.applock.activity.InitializationPasswordActivity;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.function.applock.model.LockedAppList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A new user picks apps to lock, draws a pattern twice and gives a recovery email; the apps are
 * locked once usage access is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstPasswordTest {

    @Test
    public void patternAndEmailLockTheChosenApp() {
        AppLockFixture.start();
        AppLockFixture.install("com.example.mail", "Mail");
        AppLockFixture.install("com.example.chat", "Chat");
        ActivityController<AppLockPreActivity> pre = Robolectric.buildActivity(AppLockPreActivity.class).setup();
        final ListView list = pre.get().findViewById(R.id.applock_pre_listview);
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("Chat", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.activity_applock_item_appname)).getText().toString());
        View lockButton = pre.get().findViewById(R.id.lock_btn);
        assertFalse(lockButton.isEnabled());

        list.getAdapter().getView(1, null, list).performClick();
        assertTrue(lockButton.isEnabled());
        lockButton.performClick();
        Intent setup = shadowOf(pre.get()).getNextStartedActivityForResult().intent;
        assertEquals(InitializationPasswordActivity.class.getName(), setup.getComponent().getClassName());

        InitializationPasswordActivity init = Robolectric.buildActivity(InitializationPasswordActivity.class, setup).setup().get();
        View pattern = init.findViewById(R.id.locker_pwd_graphic);
        AppLockFixture.draw(pattern, 1, 2, 3, 6);
        AppLockFixture.draw(pattern, 1, 2, 3, 6);
        ((EditText) init.findViewById(R.id.locker_number_show)).setText("me@example.com");
        init.findViewById(R.id.locker_init_email_submit).performClick();
        assertTrue(init.isFinishing());
        AppLockFixture.settle();

        // Stored encrypted, and read back as drawn.
        assertEquals("1236", AppLockManager.getInstance().getQuestion());
        assertEquals(2, AppLockSettings.getInstance().getUnlockMode());
        assertNotNull(AppLockFixture.stored("locker_secure2"));
        assertNotEquals("1236", AppLockFixture.stored("locker_secure2"));
        assertNotEquals("1236", AppComponents.getInstance().getSettingsCache().getString("app_lock_screct_paswwd", null));
        assertNotEquals("me@example.com", AppLockFixture.stored("locker_secure_email"));

        // Without usage access the last step asks for it; granting it locks the app.
        shadowOf(pre.get()).receiveResult(setup, Activity.RESULT_OK, shadowOf(init).getResultIntent());
        assertEquals(View.VISIBLE, pre.get().findViewById(R.id.applock_pre_last_step_usage_guide_title_tv).getVisibility());
        AppLockFixture.grantUsageAccess();
        pre.pause().resume();
        assertTrue(pre.get().isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), next.getComponent().getClassName());
        AppLockFixture.settle();
        LockedAppList locked = new LockedAppList();
        locked.loadLockedApps();
        assertTrue(locked.isLocked("com.example.chat"));
        assertFalse(locked.isLocked("com.example.mail"));
    }

    @Test
    public void mismatchStartsOverAndABadEmailIsRefused() {
        AppLockFixture.start();
        InitializationPasswordActivity init = Robolectric.buildActivity(InitializationPasswordActivity.class,
                InitializationPasswordActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        View pattern = init.findViewById(R.id.locker_pwd_graphic);
        TextView prompt = init.findViewById(R.id.locker_init_graphic_prompt);
        AppLockFixture.draw(pattern, 1, 2, 3, 6);
        AppLockFixture.draw(pattern, 7, 8, 9, 6);
        assertEquals(init.getString(R.string.set_graphic_password_message_draw), prompt.getText().toString());

        AppLockFixture.draw(pattern, 1, 4, 7, 8);
        AppLockFixture.draw(pattern, 1, 4, 7, 8);
        ((EditText) init.findViewById(R.id.locker_number_show)).setText("not an email");
        init.findViewById(R.id.locker_init_email_submit).performClick();
        assertFalse(init.isFinishing());
        assertEquals(init.getString(R.string.init_email_prompt1), ShadowToast.getTextOfLatestToast());
        AppLockFixture.settle();
        assertFalse(AppLockManager.getInstance().hasAnyCredential());
    }
}
