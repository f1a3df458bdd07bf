package com.zendetra.supers.booster.function.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.applock.activity.AppLockImageShareActivity;
import com.zendetra.supers.booster.test.TestTransitActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The image viewer screen, opened from the debug tools with the screenshots: it shares the image
 * shown and deletes it on confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockImageShareTest {

    private static File screenshot(File folder, String name) throws IOException {
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    @Test
    public void sharesAndDeletesTheImageShown() throws Exception {
        AppLockFixture.start();
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
        folder.mkdirs();
        screenshot(folder, "a.jpg");
        screenshot(folder, "b.jpg");
        File first = folder.listFiles()[0];
        TestTransitActivities debug = Robolectric.buildActivity(TestTransitActivities.class).setup().get();
        Intent open = shadowOf(debug).getNextStartedActivity();
        assertEquals(AppLockImageShareActivity.class.getName(), open.getComponent().getClassName());

        AppLockImageShareActivity activity = Robolectric.buildActivity(AppLockImageShareActivity.class, open).setup().get();
        TextView title = activity.findViewById(R.id.common_title_text);
        assertEquals("1/2", title.getText().toString());

        activity.findViewById(R.id.share_image).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(first), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.delete_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_common_dialog_confirm).performClick();
        AppLockFixture.settle();
        assertFalse(first.exists());
        assertEquals("1/1", title.getText().toString());
        assertEquals(1, folder.list().length);
    }
}
