package com.zendetra.supers.booster.function.filecategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageListTest {

    @Test
    public void albumOpensToOnePictureAndDeletesTheCheckedImage() throws Exception {
        TestMediaStore media = TestMediaStore.install();
        File red = media.addPicture("DCIM/Camera/red.png", Color.RED);
        File blue = media.addPicture("DCIM/Camera/blue.png", Color.BLUE);
        TestApp.started();
        final FileCategoryImageActivity activity = Robolectric.buildActivity(FileCategoryImageActivity.class,
                FileCategoryImageActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        final GridView albums = (GridView) activity.findViewById(R.id.file_category_image_album_list);
        TestApp.idleUntil(() -> albums.getAdapter().getCount() == 1);

        Screens.tap(Screens.row(albums, "Camera"));
        GridView images = (GridView) activity.findViewById(R.id.file_category_image_list);
        assertEquals(2, images.getAdapter().getCount());
        int redAt = ((CategoryFile) images.getAdapter().getItem(0)).path.equals(red.getPath()) ? 0 : 1;

        Screens.tap(Screens.cell(images, redAt));
        final PhotoView photo = (PhotoView) activity.findViewById(R.id.photo);
        TestApp.idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 40);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(20, 15));
        activity.onBackPressed();

        Screens.tap(Screens.cell(images, 1 - redAt).findViewById(R.id.file_category_image_list_item_checkbox));
        Screens.tap(activity.findViewById(R.id.base_right_title_view_right_layout));
        Screens.confirm();
        TestApp.idleUntil(() -> !blue.exists() && media.rows(blue) == 0);
        assertTrue(red.exists());
    }

    @Test
    public void checkedAlbumIsDeletedWithItsPictures() throws Exception {
        TestMediaStore media = TestMediaStore.install();
        File shot = media.addPicture("Pictures/Screenshots/shot.png", Color.GREEN);
        File camera = media.addPicture("DCIM/Camera/cam.png", Color.RED);
        TestApp.started();
        final FileCategoryImageActivity activity = Robolectric.buildActivity(FileCategoryImageActivity.class,
                FileCategoryImageActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        final GridView albums = (GridView) activity.findViewById(R.id.file_category_image_album_list);
        TestApp.idleUntil(() -> albums.getAdapter().getCount() == 2);

        Screens.tap(Screens.row(albums, "Screenshots").findViewById(R.id.file_category_image_album_item_checkbox));
        Screens.tap(activity.findViewById(R.id.base_right_title_view_right_layout));
        Screens.confirm();
        TestApp.idleUntil(() -> !shot.exists() && media.rows(shot) == 0);
        assertEquals(1, albums.getAdapter().getCount());
        assertTrue(camera.exists());
    }
}
