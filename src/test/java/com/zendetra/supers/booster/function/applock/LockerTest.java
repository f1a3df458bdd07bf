package com.zendetra.supers.booster.function.applock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.function.applock.view.widget.LockerMainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

/**
 * The guard service sees a locked app come to the front and the lock screen covers it until the
 * right password is given.
 */
@RunWith(RobolectricTestRunner.class)
public class LockerTest {

    private static void lockedChat(int unlockMode, String password) {
        AppLockFixture.start();
        AppLockFixture.install("com.example.chat", "Chat");
        AppLockFixture.install("com.example.mail", "Mail");
        AppLockManager.getInstance().saveQuestion(unlockMode, password);
        AppLockSettings.getInstance().setUnlockMode(unlockMode);
        AppLockFixture.lock("com.example.chat");
        AppLockFixture.grantUsageAccess();
    }

    @Test
    public void numberLockOpensOnlyForTheRightNumber() {
        lockedChat(1, "2580");
        AppLockFixture.bringToFront("com.example.mail");
        assertNull(AppLockFixture.lockScreen());

        AppLockFixture.bringToFront("com.example.chat");
        LockerMainView lock = AppLockFixture.lockScreen();
        assertNotNull(lock);
        AppLockFixture.type(lock, "1111");
        assertTrue(lock.isLocked());
        assertNotNull(AppLockFixture.lockScreen());
        AppLockFixture.type(lock, "2580");
        assertNull(AppLockFixture.lockScreen());

        // Staying in the app asks no more; coming back to it does.
        AppLockFixture.bringToFront("com.example.chat");
        assertNull(AppLockFixture.lockScreen());
        AppLockFixture.bringToFront("com.example.mail");
        AppLockFixture.bringToFront("com.example.chat");
        assertNotNull(AppLockFixture.lockScreen());
        AppLockFixture.type(AppLockFixture.lockScreen(), "2580");
        assertNull(AppLockFixture.lockScreen());
    }

    @Test
    public void patternLockAndBriefExit() {
        lockedChat(2, "14789");
        AppLockSettings.getInstance().setBriefExitTime(1);
        AppLockFixture.bringToFront("com.example.chat");
        LockerMainView lock = AppLockFixture.lockScreen();
        assertNotNull(lock);
        View pattern = lock.findViewById(R.id.locker_pwd_graphic);
        assertTrue(pattern.isShown());
        AppLockFixture.draw(pattern, 1, 2, 3, 6);
        assertNotNull(AppLockFixture.lockScreen());
        AppLockFixture.draw(pattern, 1, 4, 7, 8, 9);
        AppLockFixture.settle();
        assertNull(AppLockFixture.lockScreen());

        // Within the brief exit time (15 s) the app opens without the lock; after it, not.
        AppLockFixture.bringToFront("com.example.mail");
        AppLockFixture.bringToFront("com.example.chat");
        assertNull(AppLockFixture.lockScreen());
        AppLockFixture.bringToFront("com.example.mail");
        SystemClock.setCurrentTimeMillis(ShadowSystem.currentTimeMillis() + 15000);
        AppLockFixture.bringToFront("com.example.chat");
        lock = AppLockFixture.lockScreen();
        assertNotNull(lock);
        assertFalse(lock.findViewById(R.id.locker_pwd_number_panel) != null
                && lock.findViewById(R.id.locker_pwd_number_panel).isShown());
        AppLockFixture.draw(lock.findViewById(R.id.locker_pwd_graphic), 1, 4, 7, 8, 9);
        AppLockFixture.settle();
        assertNull(AppLockFixture.lockScreen());
    }

    /** Removing an app drops its own locks only, even where its name ends another app's name. */
    @Test
    public void removingAnAppKeepsTheOtherAppsLocked() {
        lockedChat(1, "2580");
        AppLockFixture.install("example.chat", "Chat Lite");
        AppLockFixture.lock("example.chat");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:example.chat")));
        AppLockFixture.settle();

        AppLockFixture.bringToFront("com.example.chat");
        assertNotNull(AppLockFixture.lockScreen());
    }

    @Test
    public void autoLockLocksAgainWhenTheScreenComesOn() {
        lockedChat(1, "2580");
        AppLockFixture.bringToFront("com.example.chat");
        AppLockFixture.type(AppLockFixture.lockScreen(), "2580");
        AppLockSettings.getInstance().setAutoLock(false);
        // What the screen receiver posts when the screen goes off and on again.
        BCleanerApplication.postEvent(new SwitchState(false));
        BCleanerApplication.postEvent(new SwitchState(true));
        AppLockFixture.settle();
        assertNull(AppLockFixture.lockScreen());

        AppLockSettings.getInstance().setAutoLock(true);
        BCleanerApplication.postEvent(new SwitchState(false));
        BCleanerApplication.postEvent(new SwitchState(true));
        AppLockFixture.settle();
        assertNotNull(AppLockFixture.lockScreen());
        AppLockFixture.type(AppLockFixture.lockScreen(), "2580");
        AppLockSettings.getInstance().setAutoLock(false);
        assertNull(AppLockFixture.lockScreen());
    }
}
