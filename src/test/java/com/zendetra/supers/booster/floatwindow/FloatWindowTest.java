package com.zendetra.supers.booster.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.BoolState;
import com.zendetra.supers.booster.floatwindow.blackhole.BlackHoleManager;
import com.zendetra.supers.booster.floatwindow.blackhole.MyFrameLayout;
import com.zendetra.supers.booster.function.menu.activity.MenuSettingV2Activity;
import com.zendetra.supers.booster.service.GuardService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    private ServiceController<GuardService> guard;

    /** The guard service ends with the test, so its monitor leaves the shared event bus. */
    @After
    public void stopGuard() {
        if (guard != null) {
            guard.destroy();
        }
    }

    private static List<View> windows(Application app) {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(WindowManager.class));
        return wm.getViews();
    }

    private static <T> T window(Application app, Class<T> type) {
        for (View v : windows(app)) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    /** Memory in use and the floating window switched on in the settings. */
    private MenuSettingV2Activity floatOn(Application app) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 1000L << 20;
        info.availMem = 300L << 20;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
        guard = Robolectric.buildService(GuardService.class).create().startCommand(0, 1);
        MenuSettingV2Activity menu = Robolectric.buildActivity(MenuSettingV2Activity.class).setup().get();
        menu.findViewById(R.id.switch_floatview_group_setting_setting_v2)
                .findViewById(R.id.menu_module_item_switch_container).performClick();
        ShadowLooper.idleMainLooper();
        return menu;
    }

    private static void atHome() {
        BCleanerApplication.postEvent(BoolState.TRUE);
        ShadowLooper.idleMainLooper();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * One journey, since the app's modules live for the whole run: the ball, hidden in the
     * status bar, opens the search window on a tap; its hot words search the web and its panel
     * brings the ball back, which shows memory use and boosts through the black hole.
     */
    @Test
    public void hiddenBallOpensSearchAndBallBoostsThroughBlackHole() {
        Application app = TestApp.started();
        // The engine list request goes to a server that is not here: the queue is held.
        BCleanerApplication.getVolleyQueue().stop();
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // A device's active network has a type name; the search request parameters read it.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mobile);

        MenuSettingV2Activity menu = floatOn(app);
        // Switching the window off again offers to hide the ball in the status bar instead.
        menu.findViewById(R.id.switch_floatview_group_setting_setting_v2)
                .findViewById(R.id.menu_module_item_switch_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_common_dialog_confirm).performClick();
        atHome();
        assertNull(window(app, FloatWindowSmallView.class));
        NightView hidden = window(app, NightView.class);
        assertNotNull("hidden ball in the status bar", hidden);

        tap(hidden);
        ShadowLooper.idleMainLooper();
        assertTrue(FloatWindowManager.isSearchViewShown(app));
        GridView words = searchWindow(app).findViewById(R.id.hot_word_search_gridview);
        assertEquals("five hot words and the next batch", 6, words.getAdapter().getCount());
        words.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(FloatWindowManager.isSearchViewShown(app));
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertTrue(search.getDataString().startsWith("https://www.google.com/search?q="));

        // The panel's arrow brings the ball back out of the status bar.
        tap(hidden);
        ShadowLooper.idleMainLooper();
        searchWindow(app).findViewById(R.id.arrow).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first ball brings the guide over the screen; its first tap is swallowed.
        View guide = windowWith(app, R.id.dotted_curve);
        assertNotNull("guide over the new ball", guide);
        guide.performClick();
        guide.performClick();
        assertNull("second tap closes the guide", windowWith(app, R.id.dotted_curve));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(FloatWindowManager.isSearchViewShown(app));
        assertNull(window(app, NightView.class));
        FloatWindowSmallView ball = window(app, FloatWindowSmallView.class);
        assertNotNull("ball back over other apps", ball);

        FloatWindowSmallTextView percent = ball.findViewById(R.id.percent);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        percent.draw(canvas);
        assertEquals("memory in use", "70", shadowOf(canvas).getDrawnTextEvent(0).text);

        tap(ball);
        BlackHoleManager hole = BlackHoleManager.getInstance(app);
        assertTrue("tap drops the ball into the black hole", hole.isActive());
        assertNotNull(window(app, MyFrameLayout.class));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse("black hole done", hole.isActive());
        assertNull(window(app, MyFrameLayout.class));
    }

    private static View searchWindow(Application app) {
        return windowWith(app, R.id.search_anchor);
    }

    private static View windowWith(Application app, int id) {
        for (View v : windows(app)) {
            if (v.findViewById(id) != null) {
                return v;
            }
        }
        return null;
    }
}
