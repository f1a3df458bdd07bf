package com.zendetra.supers.booster.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;

import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.function.applock.model.store.SecureSettings;
import com.zendetra.supers.booster.function.applock.storage.SecureSettingDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecretStoreTest {

    /**
     * The app lock keeps its secrets XOR-encrypted beside the MD5 of the plain text: they read
     * back as written, are not stored in the clear, and a changed value fails the check.
     */
    @Test
    public void appLockSecretsRoundTripAndAreChecked() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        AppDataStore store = AppComponents.getInstance().getAppDataStore();
        SecureSettings secure = new SecureSettings(app, store);
        String answer = "Grüne Wiese 42";
        secure.setSecurePassword(1, answer);

        assertEquals(answer, secure.getSecurePassword(1));
        SecureSettingDao rows = new SecureSettingDao(app, store);
        String stored = rows.getValue("locker_secure1");
        assertFalse(stored.contains("Wiese"));
        assertEquals("3341e79e1b7c34f22ca3d5502ddcf5da", rows.getValue("locker_secure1token"));

        ContentValues changed = new ContentValues();
        changed.put("value", stored.substring(1));
        store.update("applock_secure", changed, "key=?", new String[]{"locker_secure1"});
        assertNull(secure.getSecurePassword(1));
    }
}
