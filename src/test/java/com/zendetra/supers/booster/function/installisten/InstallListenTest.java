package com.zendetra.supers.booster.function.installisten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.common.ui.dialog.InstallListenDialog;
import com.zendetra.supers.booster.receiver.ReceiverManager;
import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.util.file.SimpleCryptoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InstallListenTest {

    /**
     * When an app is installed and its APK file is left in a download folder, a dialog offers to
     * delete it, and confirming deletes it.
     */
    @Test
    public void installedAppsLeftoverApkIsOfferedAndDeleted() throws Exception {
        Application app = TestApp.started();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This app's own package stands for the new install; its build's APK is the leftover.
        File folder = new File(Environment.getExternalStorageDirectory(), SimpleCryptoUtils.fromHex(EncodedStrings.ENCODED[0]));
        folder.mkdirs();
        File leftover = new File(folder, "setup.apk");
        Files.copy(new File("target/resources.ap_").toPath(), leftover.toPath());

        new ReceiverManager().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.getPackageName())));
        Intent command;
        do {
            command = shadowOf(app).getNextStartedService();
        } while (command.getIntExtra("extra_key_command", 1) != 5);
        assertEquals(GuardService.class.getName(), command.getComponent().getClassName());
        Robolectric.buildService(GuardService.class, command).create().startCommand(0, 1);

        // The scan's result is shown 300 ms after it lands.
        TestApp.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ShadowDialog.getLatestDialog() instanceof InstallListenDialog;
        });
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.install_listen_dialog_confirm_btn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(leftover.exists());
    }
}
