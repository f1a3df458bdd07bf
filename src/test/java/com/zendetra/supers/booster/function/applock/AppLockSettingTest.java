package com.zendetra.supers.booster.function.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.applock.activity.AppLockSettingActivity;
import com.zendetra.supers.booster.function.applock.activity.InitializationPasswordActivity;
import com.zendetra.supers.booster.function.applock.activity.SetPasswordActivity;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.view.ItemCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The app lock settings: the unlock mode and its password, the brief exit time, auto lock and the
 * intruder photo switches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockSettingTest {

    private static AppLockSettingActivity settingsWithPattern(String pattern) {
        AppLockFixture.start();
        AppLockManager.getInstance().saveQuestion(2, pattern);
        AppLockSettings.getInstance().setUnlockMode(2);
        AppLockFixture.settle();
        return Robolectric.buildActivity(AppLockSettingActivity.class).setup().get();
    }

    /** The settings row (a child of the scrolled list) that holds the control shows the label. */
    private static void assertLabelled(View control, int label) {
        while (!(control.getParent().getParent() instanceof ScrollView)) {
            control = (View) control.getParent();
        }
        ArrayList<View> found = new ArrayList<>();
        control.findViewsWithText(found, control.getContext().getString(label), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    private static void choose(int position) {
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.set_brief_exit_time_list);
        shadowOf(options).performItemClick(position);
    }

    @Test
    public void everyRowSaysWhatItDoes() {
        AppLockSettingActivity settings = settingsWithPattern("1236");
        assertLabelled(settings.findViewById(R.id.number_mode_radio), R.string.app_lock_setting_number_mode);
        assertLabelled(settings.findViewById(R.id.graphic_mode_radio), R.string.app_lock_setting_graphic_mode);
        assertLabelled(settings.findViewById(R.id.reset_numbe_password), R.string.app_lock_setting_reset_password);
        assertLabelled(settings.findViewById(R.id.brief_exit_btn), R.string.app_lock_setting_brief_exit);
        assertLabelled(settings.findViewById(R.id.auto_lock), R.string.app_lock_setting_auto_lock);
        assertLabelled(settings.findViewById(R.id.reveal_intruder_btn), R.string.app_lock_setting_reveal_intruder);
    }

    @Test
    public void numberModeIsSetUpWhenChosen() {
        AppLockSettingActivity settings = settingsWithPattern("1236");
        assertTrue(((ItemCheckBox) settings.findViewById(R.id.graphic_mode_radio)).isChecked());
        settings.findViewById(R.id.number_mode_radio).performClick();
        Intent reset = shadowOf((Application) settings.getApplicationContext()).getNextStartedActivity();
        assertEquals(InitializationPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(2, AppLockSettings.getInstance().getUnlockMode());

        InitializationPasswordActivity init = Robolectric.buildActivity(InitializationPasswordActivity.class, reset).setup().get();
        assertTrue(init.findViewById(R.id.locker_pwd_number_panel).isShown());
        AppLockFixture.type(init.findViewById(R.id.locker_pwd_number_panel), "2468");
        AppLockFixture.type(init.findViewById(R.id.locker_pwd_number_panel), "2468");
        assertTrue(init.isFinishing());
        assertEquals(init.getString(R.string.forget_reset_pwd_success), ShadowToast.getTextOfLatestToast());
        AppLockFixture.settle();
        assertEquals("2468", AppLockManager.getInstance().getPassword());
        assertNotEquals("2468", AppComponents.getInstance().getSettingsCache().getString("app_lock_screct_paswwd", null));
        assertNull(AppLockManager.getInstance().getQuestion());
        assertEquals(1, AppLockSettings.getInstance().getUnlockMode());
    }

    @Test
    public void patternIsChangedOnlyWhenDrawnTwiceAlike() {
        AppLockSettingActivity settings = settingsWithPattern("1236");
        settings.findViewById(R.id.reset_numbe_password).performClick();
        Intent change = shadowOf(settings).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), change.getComponent().getClassName());

        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class, change).setup().get();
        View pattern = activity.findViewById(R.id.locker_pwd_graphic);
        TextView message = activity.findViewById(R.id.message);
        AppLockFixture.draw(pattern, 1, 2, 3);
        assertEquals(activity.getString(R.string.set_graphic_password_message_too_short), message.getText().toString());
        AppLockFixture.draw(pattern, 7, 5, 3, 6, 9);
        AppLockFixture.draw(pattern, 7, 5, 3, 6);
        assertEquals(activity.getString(R.string.set_graphic_password_message_wrong), message.getText().toString());
        assertFalse(activity.isFinishing());
        AppLockFixture.draw(pattern, 7, 5, 3, 6, 9);
        assertTrue(activity.isFinishing());
        AppLockFixture.settle();
        assertEquals("75369", AppLockManager.getInstance().getQuestion());
        assertEquals(2, AppLockSettings.getInstance().getUnlockMode());
    }

    @Test
    public void switchesAndListsStoreTheChoice() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        AppLockSettingActivity settings = settingsWithPattern("1236");
        boolean autoLock = AppLockSettings.getInstance().isAutoLock();
        settings.findViewById(R.id.auto_lock).performClick();
        assertEquals(!autoLock, AppLockSettings.getInstance().isAutoLock());

        settings.findViewById(R.id.brief_exit_btn).performClick();
        choose(2);
        AppLockFixture.settle();
        assertEquals(60000L, AppLockSettings.getInstance().getIntervalMs());
        assertTrue(((ItemCheckBox) settings.findViewById(R.id.brief_exit_btn)).isChecked());

        // The intruder switch turns on once the front camera opens; then the count can be chosen.
        settings.findViewById(R.id.reveal_intruder_btn).performClick();
        AppLockFixture.settle();
        assertTrue(AppLockSettings.getInstance().isIntruderEnabled());
        settings.findViewById(R.id.intruder_times_limit).performClick();
        choose(2);
        assertEquals(4, AppLockSettings.getInstance().getIntruderWrongTimes());
    }
}
