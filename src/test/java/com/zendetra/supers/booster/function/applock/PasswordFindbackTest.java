package com.zendetra.supers.booster.function.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.applock.activity.AppLockSettingActivity;
import com.zendetra.supers.booster.function.applock.activity.InitializationPasswordActivity;
import com.zendetra.supers.booster.function.applock.activity.PasswordFindbackActivity;
import com.zendetra.supers.booster.function.applock.activity.SetPasswordActivity;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.function.applock.model.PasswordRecoveryMailer;
import com.zendetra.supers.booster.function.applock.view.widget.LockerMainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * A forgotten password: from the lock screen the recovery page shows the recovery email (the one
 * last set in the settings), and the code mailed there opens the password reset.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordFindbackTest {

    /** Chat locked by a pattern, with a recovery email set. */
    private static Application lockedChat() {
        Application app = (Application) AppLockFixture.start();
        AppLockFixture.install("com.example.chat", "Chat");
        AppLockManager.getInstance().saveQuestion(2, "1236");
        AppLockManager.getInstance().savePassword("old@example.com");
        AppLockSettings.getInstance().setUnlockMode(2);
        AppLockFixture.lock("com.example.chat");
        AppLockFixture.grantUsageAccess();
        return app;
    }

    /** Opens Chat, and on its lock screen taps Forgot password in the menu. */
    private static Intent forgotFromLockScreen(Application app) {
        AppLockFixture.bringToFront("com.example.chat");
        LockerMainView lock = AppLockFixture.lockScreen();
        lock.findViewById(R.id.locker_header_menu).performClick();
        lock.findViewById(R.id.locker_header_forgot).performClick();
        Intent findback = shadowOf(app).getNextStartedActivity();
        return findback;
    }

    @Test
    public void codeSentToTheRecoveryEmailOpensTheReset() throws Exception {
        Application app = lockedChat();

        // A new recovery email, given in the settings.
        Robolectric.buildActivity(AppLockSettingActivity.class).setup().get()
                .findViewById(R.id.reset_email).performClick();
        Intent emailReset = shadowOf(app).getNextStartedActivity();
        InitializationPasswordActivity init = Robolectric.buildActivity(InitializationPasswordActivity.class, emailReset).setup().get();
        ((EditText) init.findViewById(R.id.locker_number_show)).setText("new@example.com");
        init.findViewById(R.id.locker_init_email_submit).performClick();
        assertTrue(init.isFinishing());

        Intent findback = forgotFromLockScreen(app);
        assertEquals(PasswordFindbackActivity.class.getName(), findback.getComponent().getClassName());

        final PasswordFindbackActivity activity = Robolectric.buildActivity(PasswordFindbackActivity.class, findback).setup().get();
        TestApp.idleUntil(() -> "new@example.com".equals(((TextView) activity.findViewById(R.id.forget_email)).getText().toString()));

        // The code that went out by mail (sending it would reach the mail server).
        Field code = PasswordRecoveryMailer.class.getDeclaredField("expectedCode");
        code.setAccessible(true);
        code.set(null, "482913");
        ((EditText) activity.findViewById(R.id.forget_edit)).setText("482914");
        activity.findViewById(R.id.forget_reset_pwd).performClick();
        assertEquals(activity.getString(R.string.forget_check_code_not_right), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.forget_edit)).setText("482913");
        activity.findViewById(R.id.forget_reset_pwd).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(SetPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Reset tapped on the recovery page before any code was mailed opens no password reset. */
    @Test
    public void resetWithoutAMailedCodeOpensNothing() throws Exception {
        Application app = lockedChat();
        // No code mailed yet, as at the app's start (the other case leaves one in the static field).
        Field code = PasswordRecoveryMailer.class.getDeclaredField("expectedCode");
        code.setAccessible(true);
        code.set(null, "");

        Intent findback = forgotFromLockScreen(app);
        PasswordFindbackActivity activity = Robolectric.buildActivity(PasswordFindbackActivity.class, findback).setup().get();

        activity.findViewById(R.id.forget_reset_pwd).performClick();
        assertEquals(activity.getString(R.string.forget_check_code_not_right), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
