package com.zendetra.supers.booster.function.remotesetting.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.remotesetting2.RemoteSettingManagerV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingTest {

    /**
     * The server's answer is kept for the known setting names only, and is read back from the
     * cache when the settings load again.
     */
    @Test
    public void answerIsKeptByKnownNamesAndReloadedFromTheCache() {
        Application app = TestApp.started();
        RemoteSettingManagerV2 settings = new RemoteSettingManagerV2(app, "key_remote_setting_v2", "key_remote_update_v2");
        // The answer as Volley hands it to the request's listener.
        new ResponseListener(settings).onResponse("{\"overlay_style\":\"2\",\"other\":\"x\"}");
        TestApp.idleUntil(() -> "2".equals(settings.getSettingValue("overlay_style")));
        assertNull(settings.getSettingValue("other"));

        RemoteSettingManagerV2 reloaded = new RemoteSettingManagerV2(app, "key_remote_setting_v2", "key_remote_update_v2");
        reloaded.stop();
        assertEquals("2", reloaded.getSettingValue("overlay_style"));
        assertEquals("overlay_style", reloaded.findSettingByPrefix("overlay").getName());
    }
}
