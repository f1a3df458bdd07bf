package com.zendetra.supers.booster.function.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.applock.activity.AppLockActivity;
import com.zendetra.supers.booster.function.applock.intruder.IntruderGalleryActivity;
import com.zendetra.supers.booster.function.applock.intruder.IntruderMainActivity;
import com.zendetra.supers.booster.function.applock.intruder.IntruderShotInfoActivity;
import com.zendetra.supers.booster.function.applock.intruder.IntruderSingleSettingActivity;
import com.zendetra.supers.booster.function.applock.locker.AntiPeepFiles;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;

import java.io.File;

/**
 * Intruder photos: the camera (a device that is not here) leaves them where the app keeps them;
 * these screens show, share and delete them and turn the capture on.
 */
@RunWith(RobolectricTestRunner.class)
public class IntruderPhotoTest {

    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void wrongPatternsTakeAPhotoThatTheNextUnlockShows() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Application app = (Application) AppLockFixture.start();
        AppLockFixture.install("com.example.chat", "Chat");
        AppLockManager.getInstance().saveQuestion(2, "14789");
        AppLockSettings.getInstance().setUnlockMode(2);
        AppLockSettings.getInstance().setIntruderEnabled(true);
        AppLockSettings.getInstance().setIntruderWrongTimes(2);
        AppLockFixture.lock("com.example.chat");
        AppLockFixture.grantUsageAccess();
        AppLockFixture.bringToFront("com.example.chat");
        View pattern = AppLockFixture.lockScreen().findViewById(R.id.locker_pwd_graphic);
        for (int i = 0; i < 3; i++) {
            AppLockFixture.draw(pattern, 1, 2, 3, 6);
        }

        // The second wrong try took one picture of the front camera, kept for Chat.
        File[] taken = new File(AntiPeepFiles.antiPeepDir).listFiles();
        assertEquals(1, taken.length);
        Cursor row = AppComponents.getInstance().getAppDataStore().query("anti_peep_table", null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals(taken[0].getName(), row.getString(row.getColumnIndex("file_name")));
        assertEquals("com.example.chat", row.getString(row.getColumnIndex("pkg_name")));
        assertFalse(row.moveToNext());
        row.close();

        AppLockFixture.draw(pattern, 1, 4, 7, 8, 9);
        AppLockFixture.settle();
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(IntruderGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        ActivityController<IntruderGalleryActivity> controller = Robolectric.buildActivity(IntruderGalleryActivity.class, gallery).setup();
        final TextView indicator = controller.get().findViewById(R.id.intruder_gallery_indicator);
        TestApp.idleUntil(() -> "1/1".equals(indicator.getText().toString()));

        // Seen once, the photo joins the saved ones.
        controller.get().findViewById(R.id.intruder_gallery_ok_btn).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertFalse(taken[0].exists());
        assertTrue(new File(AntiPeepFiles.getGalleryDir(), taken[0].getName()).exists());
    }

    @Test
    public void theGalleryDrawsTheNewPhotosAtTheirSize() throws Exception {
        Application app = (Application) AppLockFixture.start();
        AppLockFixture.install("com.example.chat", "Chat");
        AppLockManager.getInstance().saveQuestion(2, "14789");
        AppLockSettings.getInstance().setUnlockMode(2);
        AppLockFixture.lock("com.example.chat");
        AppLockFixture.grantUsageAccess();
        for (int i = 0; i < 3; i++) {
            AppLockFixture.takePhoto("com.example.chat");
            SystemClock.setCurrentTimeMillis(ShadowSystem.currentTimeMillis() + 1000);
        }
        AppLockFixture.bringToFront("com.example.chat");
        AppLockFixture.draw(AppLockFixture.lockScreen().findViewById(R.id.locker_pwd_graphic), 1, 4, 7, 8, 9);
        AppLockFixture.settle();

        IntruderGalleryActivity gallery = Robolectric.buildActivity(IntruderGalleryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        final TextView indicator = gallery.findViewById(R.id.intruder_gallery_indicator);
        TestApp.idleUntil(() -> "1/3".equals(indicator.getText().toString()));
        final ViewGroup row = gallery.findViewById(R.id.intruder_gallery);
        TestApp.idleUntil(() -> row.getChildCount() == 3
                && ((ImageView) row.getChildAt(0).findViewById(R.id.intruder_gallery_intruder_img)).getDrawable() != null);
        ImageView first = row.getChildAt(0).findViewById(R.id.intruder_gallery_intruder_img);
        assertEquals(row.getChildAt(0).getLayoutParams().width, first.getWidth());
        assertEquals(row.getHeight(), first.getHeight());
    }

    @Test
    public void savedPhotosAreListedByDaySharedAndDeleted() throws Exception {
        AppLockFixture.start();
        File older = AppLockFixture.takePhoto("com.example.chat");
        SystemClock.setCurrentTimeMillis(ShadowSystem.currentTimeMillis() + 60000);
        AppLockFixture.takePhoto("com.example.chat");
        SystemClock.setCurrentTimeMillis(ShadowSystem.currentTimeMillis() + 2 * DAY);
        File newest = AppLockFixture.takePhoto("com.example.mail");
        IntruderMainActivity activity = Robolectric.buildActivity(IntruderMainActivity.class).setup().get();
        final ExpandableListView list = activity.findViewById(R.id.intruder_main_listview);
        TestApp.idleUntil(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter days = list.getExpandableListAdapter();
        assertEquals(2, days.getGroupCount());

        // The newest day comes first; its one photo opens in the viewer.
        View row = days.getChildView(0, 0, true, null, list);
        row.findViewById(R.id.fragment_duplicate_child_img_block_0).performClick();
        AppLockFixture.settle();
        CommonTitle title = activity.findViewById(R.id.title);
        assertEquals("1/3", ((TextView) title.findViewById(R.id.common_title_text)).getText().toString());
        activity.findViewById(R.id.share_image).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(newest), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.delete_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_common_dialog_confirm).performClick();
        AppLockFixture.settle();
        assertFalse(newest.exists());
        assertTrue(older.exists());
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void captureIsTurnedOnOnceTheFrontCameraOpens() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Application app = (Application) AppLockFixture.start();
        AppLockActivity list = Robolectric.buildActivity(AppLockActivity.class,
                AppLockActivity.createIntent(app, false, true)).setup().get();
        TestApp.idleUntil(() -> list.getAllItems() != null);
        ExpandableListView listView = list.findViewById(R.id.applock_listview);
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.applock_intruder_entrance_layout).performClick();
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(IntruderShotInfoActivity.class.getName(), info.getComponent().getClassName());

        IntruderShotInfoActivity activity = Robolectric.buildActivity(IntruderShotInfoActivity.class, info).setup().get();
        activity.findViewById(R.id.intruder_shot_info_btn).performClick();
        AppLockFixture.settle();
        assertTrue(activity.isFinishing());
        assertTrue(AppLockSettings.getInstance().isIntruderEnabled());

        // Its own settings page switches it off and on and sets how many wrong tries it waits for.
        IntruderSingleSettingActivity settings = Robolectric.buildActivity(IntruderSingleSettingActivity.class).setup().get();
        View capture = settings.findViewById(R.id.intruder_single_setting_child_item1).findViewById(R.id.select_setting_item);
        View times = settings.findViewById(R.id.intruder_single_setting_child_item2);
        capture.performClick();
        assertFalse(AppLockSettings.getInstance().isIntruderEnabled());
        times.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        capture.performClick();
        times.performClick();
        shadowOf((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.set_brief_exit_time_list)).performItemClick(3);
        assertEquals(5, AppLockSettings.getInstance().getIntruderWrongTimes());
        assertEquals("5 " + settings.getString(R.string.app_lock_setting_intruder_times),
                ((TextView) times.findViewById(R.id.select_setting_statu)).getText().toString());
    }
}
