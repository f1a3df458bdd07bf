package com.zendetra.supers.booster.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.boost.accessibility.BoostAccessibilityService;
import com.zendetra.supers.booster.function.gameboost.activity.GameAnimBoxFragmentActivity;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.widget.WidgetBoost11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortcutsTest {

    /** The system updates the widget; a tap on its icon starts the boost animation as the widget's. */
    @Test
    public void widgetTapStartsTheBoostAnimation() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetBoost11.class, R.layout.widget_boost_11_layout);

        widgets.getViewFor(id).findViewById(R.id.widget_boost_11_icon).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ShortcutBoostAniActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Widget", started.getStringExtra("Request_Code"));
    }

    /**
     * The one-tap boost shortcut plays its animation over the launcher, boosts the running apps
     * on the way, shows the result and closes.
     */
    @Test
    public void boostShortcutBoostsAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                game.packageName, 4242, new String[]{game.packageName})));
        ShortcutUtils.createBoostShortcut(app);

        ActivityController<ShortcutBoostAniActivity> controller = Robolectric.buildActivity(
                ShortcutBoostAniActivity.class, pinned("boost").getIntent()).create();
        drawEveryFrame(controller.get());
        controller.start().postCreate(null).resume().visible();
        for (int frame = 0; frame < 1000 && !controller.get().isFinishing(); frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            TestApp.idle();
        }
        assertTrue(controller.get().isFinishing());
        assertEquals(game.packageName, shadowOf(am).getBackgroundPackage());
    }

    /**
     * With accessibility off the power boost shortcut asks for it: yes opens the settings, and
     * once the service is on the boost aid starts on return; cancel leaves.
     */
    @Test
    public void powerBoostShortcutAsksForAccessibilityFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        ShortcutHelper.createShortcut(app);
        Intent shortcut = pinned("power_boost").getIntent();

        ActivityController<ShortcutPowerBoostActivity> controller =
                Robolectric.buildActivity(ShortcutPowerBoostActivity.class, shortcut).setup();
        ShortcutPowerBoostActivity activity = controller.get();
        activity.findViewById(R.id.power_boost_shortcut_dialog_yes_btn).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        controller.pause().stop();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The user turns the service on; the system connects it.
        BoostAccessibilityService service = Robolectric.buildService(BoostAccessibilityService.class).create().get();
        Method connected = BoostAccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        controller.restart().start().resume();
        assertEquals(ShortcutPowerBoostAccessibilityBoostAidActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.findViewById(R.id.power_boost_shortcut_dialog_yes_btn).isShown());

        ShortcutPowerBoostActivity other =
                Robolectric.buildActivity(ShortcutPowerBoostActivity.class, shortcut).setup().get();
        assertEquals(ShortcutPowerBoostAccessibilityBoostAidActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void powerBoostCancelLeaves() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        ShortcutHelper.createShortcut(app);
        ShortcutPowerBoostActivity activity = Robolectric.buildActivity(ShortcutPowerBoostActivity.class,
                pinned("power_boost").getIntent()).setup().get();
        activity.findViewById(R.id.power_boost_shortcut_dialog_cancel_btn).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Each row of the shortcut screen puts its shortcut on the launcher; the title's back arrow
     * closes the screen.
     */
    @Test
    public void settingScreenPinsEachShortcutOnce() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        ShortcutSettingActivity activity = Robolectric.buildActivity(ShortcutSettingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.shortcut_setting_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals(4, list.getChildCount());
        assertTrue(pinnedTargets().isEmpty());
        for (int row = 0; row < 4; row++) {
            list.getChildAt(row).findViewById(R.id.shortcut_setting_item_btn).performClick();
        }
        TestApp.idleUntil(() -> pinnedTargets().size() >= 4);

        List<String> expected = new ArrayList<String>();
        expected.add(HomeActivity.class.getName());
        expected.add(ShortcutBoostAniActivity.class.getName());
        expected.add(ShortcutPowerBoostActivity.class.getName());
        expected.add(GameAnimBoxFragmentActivity.class.getName());
        Collections.sort(expected);
        assertEquals(expected, pinnedTargets());

        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.common_title_back_and_text).performClick();
        assertTrue(activity.isFinishing());
    }

    private static ShortcutManager shortcuts() {
        return RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
    }

    private static ShortcutInfo pinned(String id) {
        for (ShortcutInfo info : shortcuts().getPinnedShortcuts()) {
            if (info.getId().equals(id)) {
                return info;
            }
        }
        throw new AssertionError("no pinned shortcut " + id);
    }

    private static List<String> pinnedTargets() {
        List<String> targets = new ArrayList<String>();
        for (ShortcutInfo info : shortcuts().getPinnedShortcuts()) {
            targets.add(info.getIntent().getComponent().getClassName());
        }
        Collections.sort(targets);
        return targets;
    }

    /** Renders the window at each traversal, as a device does; Robolectric itself only lays out. */
    static void drawEveryFrame(Activity activity) {
        final View decor = activity.getWindow().getDecorView();
        final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                decor.draw(canvas);
                return true;
            }
        });
    }
}
