package com.zendetra.supers.booster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.applock.activity.fragment.ImageShareFragment;
import com.zendetra.supers.booster.function.applock.intruder.IntruderMainActivity;
import com.zendetra.supers.booster.function.applock.locker.AntiPeepFiles;
import com.zendetra.supers.booster.function.applock.locker.AntiPeepPhotoManager;
import com.zendetra.supers.booster.function.appmanager.activity.AppManagerActivity;
import com.zendetra.supers.booster.function.appmanager.fragment.AppManagerFragment;
import com.zendetra.supers.booster.function.appmanager.fragment.AppManagerMainFragment;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.privacy.PrivacyConfirmActivity;
import com.zendetra.supers.booster.shortcut.ShortcutSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest {

    /**
     * A page opens the next one onto the back stack through its presenter; the back key and the
     * next page's back arrow each close it again, and the first page's back arrow leaves.
     */
    @Test
    public void pagesOpenAndCloseThroughThePresenter() {
        TestApp.started();
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class,
                AppManagerActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        FragmentManager pages = activity.getSupportFragmentManager();
        Fragment main = pages.findFragmentByTag(AppManagerMainFragment.class.getName());

        tap(main, R.id.common_title_extra_btn);
        assertNotNull(pages.findFragmentByTag(AppManagerFragment.class.getName()));
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(pages.findFragmentByTag(AppManagerFragment.class.getName()));
        assertFalse(activity.isFinishing());

        tap(main, R.id.common_title_extra_btn);
        tap(pages.findFragmentByTag(AppManagerFragment.class.getName()), R.id.common_title_back_and_text);
        assertNull(pages.findFragmentByTag(AppManagerFragment.class.getName()));
        assertFalse(activity.isFinishing());

        tap(main, R.id.common_title_back_and_text);
        assertTrue(activity.isFinishing());
    }

    /**
     * The intruder screen: the title's menu takes the back key while open; a photo opens onto
     * the back stack, and its delete dialog deletes only when confirmed, neither on cancel nor on
     * the back key; deleting the last photo closes the page.
     */
    @Test
    public void photoPageAsksBeforeDeleting() throws Exception {
        TestApp.started();
        // The lock screen's camera caught someone.
        File photo = AntiPeepFiles.createPhotoFile();
        assertTrue(photo.getParentFile().mkdirs());
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        AntiPeepPhotoManager.getInstance(RuntimeEnvironment.getApplication()).addPhoto(photo, "com.example.app");

        IntruderMainActivity activity = Robolectric.buildActivity(IntruderMainActivity.class).setup().get();
        FragmentManager pages = activity.getSupportFragmentManager();
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.intruder_main_listview);
        TestApp.idleUntil(() -> list.getVisibility() == View.VISIBLE);

        View menu = activity.findViewById(R.id.intruder_main_menu);
        activity.findViewById(R.id.common_title_extra_btn).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(activity.isFinishing());

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewById(R.id.fragment_duplicate_child_img_block_0).performClick();
        ShadowLooper.idleMainLooper();
        Fragment share = pages.findFragmentByTag(ImageShareFragment.class.getSimpleName());
        assertNotNull(share);

        answerDeleteDialog(share, R.id.confirm_common_dialog_cancel);
        answerDeleteDialog(share, 0);
        assertTrue(photo.exists());
        answerDeleteDialog(share, R.id.confirm_common_dialog_confirm);
        assertFalse(photo.exists());
        assertNull(pages.findFragmentByTag(ImageShareFragment.class.getSimpleName()));
        assertFalse(activity.isFinishing());
    }

    /**
     * Leaving the privacy page without agreeing leaves the app: every open screen closes, plain
     * or built from pages.
     */
    @Test
    public void leavingTheAppClosesEveryScreen() {
        TestApp.started();
        ShortcutSettingActivity plain = Robolectric.buildActivity(ShortcutSettingActivity.class).setup().get();
        AppManagerActivity paged = Robolectric.buildActivity(AppManagerActivity.class,
                AppManagerActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        Robolectric.buildActivity(PrivacyConfirmActivity.class).setup().get().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(plain.isFinishing());
        assertTrue(paged.isFinishing());
    }

    /** The menu key opens the home screen's side drawer; the back key closes it and stays. */
    @Test
    public void backKeyClosesTheOpenDrawerFirst() {
        TestApp.started();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(home.isDrawerOpen());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isDrawerOpen());
        assertFalse(home.isFinishing());
    }

    /** Opens the page's delete dialog and taps the given button, or presses back for 0. */
    private static void answerDeleteDialog(Fragment page, int button) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        tap(page, R.id.delete_image);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        if (button == 0) {
            dialog.onBackPressed();
        } else {
            dialog.findViewById(button).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    private static void tap(Fragment page, int id) {
        View view = page.getView().findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
