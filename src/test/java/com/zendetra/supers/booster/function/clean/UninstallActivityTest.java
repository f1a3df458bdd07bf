package com.zendetra.supers.booster.function.clean;

import static com.zendetra.supers.booster.function.clean.CleanScreens.file;
import static com.zendetra.supers.booster.function.clean.CleanScreens.storage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.clean.activity.UninstallActivity;
import com.zendetra.supers.booster.function.clean.refresh.ResidueData;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UninstallActivityTest {

    private UninstallActivity removed(Application app, String pkgName) {
        // A phone has its storage mounted when the app starts and the file module reads its
        // roots; here it was mounted after, so the module loads them again.
        FileCategoryManager.getInstance().stop();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkgName)));
        Intent[] started = new Intent[1];
        TestApp.idleUntil(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UninstallActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<UninstallActivity> controller = Robolectric.buildActivity(UninstallActivity.class, started[0]);
        return controller.setup().get();
    }

    @Test
    public void removedAppsFolderIsOfferedAndDeletedOnConfirm() throws Exception {
        File folder = new File(storage(), "ChatApp");
        file(new File(folder, "media"), "photo.jpg", 3000);
        Application app = TestApp.started();
        ResidueData.served("ChatApp", "com.example.chat", "Chat");

        UninstallActivity dialog = removed(app, "com.example.chat");
        String title = ((TextView) dialog.findViewById(R.id.uninstall_dialog_message1)).getText().toString();
        assertTrue(title, title.contains("Chat"));
        // The pictures it left are shown.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.uninstall_dialog_gallery).getVisibility());
        dialog.findViewById(R.id.uninstall_dialog_confirm).performClick();
        TestApp.idleUntil(() -> !folder.exists());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void cancelKeepsTheFolder() throws Exception {
        File folder = new File(storage(), "ChatApp");
        file(folder, "notes.txt", 3000);
        Application app = TestApp.started();
        ResidueData.served("ChatApp", "com.example.chat", "Chat");

        UninstallActivity dialog = removed(app, "com.example.chat");
        assertEquals(View.GONE, dialog.findViewById(R.id.uninstall_dialog_gallery).getVisibility());
        dialog.findViewById(R.id.uninstall_dialog_cancel).performClick();
        dialog.findViewById(R.id.uninstall_dialog_confirm).performClick();
        TestApp.idleUntil(() -> true);
        assertTrue(dialog.isFinishing());
        assertTrue(folder.exists());
        assertFalse(shadowOf(app).getNextStartedActivity() != null);
    }
}
