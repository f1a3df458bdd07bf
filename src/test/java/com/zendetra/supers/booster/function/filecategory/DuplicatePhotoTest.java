package com.zendetra.supers.booster.function.filecategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryActivity;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateGroup;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicatePhotoActivity;
import com.zendetra.supers.booster.function.photo.DuplicatePhotoManager;
import com.zendetra.supers.booster.function.photo.PhotoLoader;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuplicatePhotoTest {

    /** A small JPEG camera shot: one colour with a white square, taken at the given EXIF time. */
    static File photo(String name, int color, String takenAt) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        for (int x = 8; x < 24; x++) {
            for (int y = 8; y < 24; y++) {
                bitmap.setPixel(x, y, Color.WHITE);
            }
        }
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_DATETIME, takenAt);
        exif.saveAttributes();
        return file;
    }

    /**
     * On a device each run of the app is a new process. The test sandbox keeps static fields from
     * earlier tests, so the scanner and its photo folders are built again for this app.
     */
    @SuppressWarnings("unchecked")
    private static void freshScanner() throws Exception {
        Field instance = DuplicatePhotoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Constructor<?> folders = Class.forName(PhotoLoader.class.getPackage().getName() + ".PhotoDirectoryList")
                .getDeclaredConstructor();
        folders.setAccessible(true);
        PhotoLoader.searchPaths = (List<String>) folders.newInstance();
        DuplicatePhotoManager.getInstance();
    }

    @Test
    public void similarShotsFormAGroupAndTheCheckedExtraIsDeleted() throws Exception {
        TestMediaStore media = TestMediaStore.install();
        File first = photo("first.jpg", Color.RED, "2020:05:01 10:00:00");
        File again = photo("again.jpg", Color.RED, "2020:05:01 10:01:00");
        File other = photo("other.jpg", Color.BLUE, "2020:05:01 10:02:00");
        // Two shots of the burst that match nothing are no group either.
        File green = photo("green.jpg", Color.GREEN, "2020:05:01 10:03:00");
        // The same shot an hour apart from the others is no burst, so it is not compared.
        File later = photo("later.jpg", Color.RED, "2020:05:01 11:00:00");
        for (File f : new File[]{first, again, other, green, later}) {
            media.index(f, 1, "image/jpeg");
        }
        TestApp.started();
        freshScanner();
        FileCategoryActivity storage = Robolectric.buildActivity(FileCategoryActivity.class).setup().get();
        final View card = storage.findViewById(R.id.filecategory_sec_item_picture_right);
        TestApp.idleUntil(() -> card.getVisibility() == View.VISIBLE);
        assertEquals(FileSizeFormatter.formatFileSize(first.length() + again.length()).toFullString(),
                ((TextView) storage.findViewById(R.id.filecategory_sec_item_picture_middle_count_text)).getText().toString());
        assertEquals(View.INVISIBLE, storage.findViewById(R.id.filecategory_sec_item_picture_middle_bitmap3).getVisibility());
        Screens.tap(storage.findViewById(R.id.filecategory_sec_item_picture_click_wrapper));
        Intent intent = Screens.started(storage);
        final DuplicatePhotoActivity activity = Robolectric.buildActivity(DuplicatePhotoActivity.class, intent).setup().get();
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.duplicate_main_listview);
        TestApp.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() > 0);

        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        DuplicateGroup group = (DuplicateGroup) list.getExpandableListAdapter().getGroup(0);
        assertEquals(2, group.getFileInfos().size());
        String extra = group.getFileInfos().get(1).getPath();
        assertTrue(extra.equals(first.getPath()) || extra.equals(again.getPath()));
        assertFalse(group.getFileInfos().get(0).getPath().equals(extra));

        View row = Screens.cell(list, 1);
        Screens.tap(row.findViewById(R.id.fragment_duplicate_child_img_block_0));
        final PhotoView picture = (PhotoView) activity.findViewById(R.id.photo);
        TestApp.idleUntil(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);
        int shown = ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(40, 40);
        assertTrue(Color.red(shown) > 200 && Color.blue(shown) < 50);
        activity.onBackPressed();

        Screens.tap(row.findViewById(R.id.fragment_duplicate_child_img_block_1).findViewById(R.id.fragment_duplicate_child_img_check));
        Screens.tap(activity.findViewById(R.id.duplicate_main_clean_btn));
        Screens.confirm();
        TestApp.idleUntil(() -> !new File(extra).exists() && media.rows(new File(extra)) == 0);
        assertEquals(2, (first.exists() ? 1 : 0) + (again.exists() ? 1 : 0) + (other.exists() ? 1 : 0));
        assertTrue(other.exists() && green.exists() && later.exists());
    }
}
