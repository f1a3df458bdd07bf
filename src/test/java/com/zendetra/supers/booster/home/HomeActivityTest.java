package com.zendetra.supers.booster.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.function.applock.activity.AppLockPreActivity;
import com.zendetra.supers.booster.function.appmanager.activity.AppManagerActivity;
import com.zendetra.supers.booster.function.boost.activity.BoostMainActivity;
import com.zendetra.supers.booster.function.clean.activity.CleanMainActivity;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryActivity;
import com.zendetra.supers.booster.function.gameboost.activity.GameBoostActivity;
import com.zendetra.supers.booster.function.menu.activity.MenuFeedbackActivity;
import com.zendetra.supers.booster.function.menu.activity.MenuSettingV2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;
    private ShadowActivity shadow;

    @Before
    public void openHome() {
        Context app = TestApp.started();
        // The app list loads after this start's settings, so they are in place from here on.
        TestApp.idleUntil(() -> CacheManager.getInstance().isLoaded());
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        mem.totalMem = 4L << 30;
        mem.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 200, 200);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        shadow = shadowOf(home);
        while (shadow.getNextStartedActivity() != null) {
            // Drops what the start itself opened.
        }
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private String clickStarts(View v) {
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
        Intent next = shadow.getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The tile's count-up ends on the real used percentage of RAM and storage. */
    @Test
    public void panelsShowRamAndStorageFigures() {
        assertEquals("75", text(R.id.home_page_ram_num_view));
        assertEquals("80", text(R.id.home_page_storage_num_view));
        assertTrue(text(R.id.id_home_ram_total).startsWith("4"));
    }

    @Test
    public void entrancesStartTheirScreens() {
        View boost = home.findViewById(R.id.home_page_function_entrance_boost_layout);
        View clean = home.findViewById(R.id.home_page_function_entrance_clean_layout);
        View manager = home.findViewById(R.id.home_page_function_entrance_app_manager_layout);
        assertEquals(BoostMainActivity.class.getName(), clickStarts(boost.findViewById(R.id.function_entrance_layout)));
        assertEquals(CleanMainActivity.class.getName(), clickStarts(clean.findViewById(R.id.function_entrance_layout)));
        assertEquals(AppManagerActivity.class.getName(), clickStarts(manager.findViewById(R.id.function_entrance_layout)));
        assertEquals(BoostMainActivity.class.getName(), clickStarts(home.findViewById(R.id.id_home_ram_layout)));
        assertEquals(FileCategoryActivity.class.getName(), clickStarts(home.findViewById(R.id.id_home_storage_layout)));
    }

    /** Without a password the app lock entrance leads to its setup screen. */
    @Test
    public void appLockEntranceLeadsToSetup() {
        View lock = home.findViewById(R.id.home_page_function_entrance_app_lock_layout);
        assertTrue(lock.findViewById(R.id.function_entrance_layout).performClick());
        TestApp.idleUntil(() -> {
            Intent next = shadow.peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(AppLockPreActivity.class.getName());
        });
    }

    @Test
    public void drawerOpensClosesAndStartsItsItems() {
        View drawer = (View) home.findViewById(R.id.home_drawer_layout);
        assertFalse(home.isDrawerOpen());
        home.findViewById(R.id.home_page_title_icon_menu).performClick();
        assertTrue(home.isDrawerOpen());
        home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(home.isDrawerOpen());
        home.toggleDrawer();
        assertTrue(home.isDrawerOpen());

        ViewGroup list = (ViewGroup) ((ViewGroup) drawer).getChildAt(1);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.hasOnClickListeners()) {
                row.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        StringBuilder all = new StringBuilder();
        for (Intent next = shadow.getNextStartedActivity(); next != null; next = shadow.getNextStartedActivity()) {
            all.append(next.getComponent().getClassName()).append(' ');
        }
        assertTrue(all.toString(), all.toString().contains(GameBoostActivity.class.getName()));
        assertTrue(all.toString(), all.toString().contains(MenuFeedbackActivity.class.getName()));
        assertTrue(all.toString(), all.toString().contains(MenuSettingV2Activity.class.getName()));
    }
}
