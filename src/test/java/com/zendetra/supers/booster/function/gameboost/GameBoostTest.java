package com.zendetra.supers.booster.function.gameboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.gameboost.activity.AddToGameActivity;
import com.zendetra.supers.booster.function.gameboost.activity.GameAnimBoxFragmentActivity;
import com.zendetra.supers.booster.function.gameboost.activity.GameBoostActivity;
import com.zendetra.supers.booster.function.gameboost.activity.GameBoostGuideActivity;
import com.zendetra.supers.booster.function.gameboost.dao.GameBoostDao;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.function.gameboost.view.GameBoxView;
import com.zendetra.supers.booster.function.gameboost.view.GameZoneView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameBoostTest {

    /** One of the packages the game library in raw/wy knows. */
    static final String GAME = "com.mojang.minecraftpe";

    /**
     * A new install is looked up in the game library: the game joins the box, another app does
     * not. Opening the box asks the launcher for the folder shortcut; a tap on the game launches
     * it and counts the use.
     */
    @Test
    public void installedGameJoinsTheBoxAndATapLaunchesIt() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        installed(app, 1, GAME, "Minecraft", "com.example.notes", "Notes");

        GameBoostActivity activity = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        settled(activity);
        assertNull(find(activity.getWindow().getDecorView(), "Notes"));
        cell(activity, "Minecraft").performClick();
        ShadowLooper.idleMainLooper();
        settled(activity);

        assertEquals(new ComponentName(GAME, GAME + ".Main"), shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals(1, box().get(0).useCount);
        TestApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !shortcuts().getPinnedShortcuts().isEmpty();
            }
        });
        assertEquals(GameAnimBoxFragmentActivity.class.getName(),
                shortcuts().getPinnedShortcuts().get(0).getIntent().getComponent().getClassName());
    }

    /**
     * With the overlay permission the boost plays over the screen from the tapped icon; the game
     * is launched as the reveal runs, and the overlay goes when it ends.
     */
    @Test
    public void overlayBoostLaunchesTheGameAndLeaves() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        installed(app, 1, GAME, "Minecraft");
        ShadowSettings.setCanDrawOverlays(true);
        GameBoostActivity activity = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        settled(activity);
        cell(activity, "Minecraft").performClick();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        assertEquals(2, windows.getViews().size());
        View overlay = windows.getViews().get(1).findViewById(R.id.game_accel_anim_view);

        for (int i = 0; i < 200 && windows.getViews().size() == 2; i++) {
            frame(overlay);
        }
        assertEquals(GAME, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(1, windows.getViews().size());
    }

    /**
     * The folder opens the animation box: the games fly in as cards, and a tap on a card boosts
     * and launches its game once the card has flown out.
     */
    @Test
    public void animationBoxCardLaunchesTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        installed(app, 1, GAME, "Minecraft");
        Activity box = Robolectric.buildActivity(GameAnimBoxFragmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View cards = box.findViewById(R.id.game_accel_anim_view);
        ShadowLegacyCanvas.TextHistoryEvent label = null;
        for (int i = 0; i < 60; i++) {
            label = text(frame(cards), "Minecraft");
        }
        // the icon sits left of its label
        float x = label.x - cards.getWidth() * 0.155f / 2;
        long now = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, label.y - 1, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, label.y - 1, 0));

        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            frame(cards);
        }
        assertEquals(GAME, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * A long press enters edit mode, where the badge takes a game out of the box and onto the
     * ignore list, so a later scan leaves it out; back leaves edit mode before it closes the page.
     */
    @Test
    public void editModeRemovesAGameForGood() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        installed(app, 1, GAME, "Minecraft");
        GameBoostActivity activity = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        settled(activity);
        String add = activity.getString(R.string.game_accel_sec_add_game);
        assertNotNull(find(activity.getWindow().getDecorView(), add));

        cell(activity, "Minecraft").performLongClick();
        ShadowLooper.idleMainLooper();
        settled(activity);
        assertNull(find(activity.getWindow().getDecorView(), add));
        ViewGroup icon = (ViewGroup) ((ViewGroup) cell(activity, "Minecraft")).getChildAt(0);
        icon.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        settled(activity);
        assertTrue(box().isEmpty());
        assertNull(find(activity.getWindow().getDecorView(), "Minecraft"));
        TestApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return GameBoostDao.isIgnored(GAME, AppComponents.getInstance().getAppDataStore());
            }
        });

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowLooper.idleMainLooper();
        settled(activity);
        assertNotNull(find(activity.getWindow().getDecorView(), add));
    }

    /** An uninstalled game leaves the box. */
    @Test
    public void uninstalledGameLeavesTheBox() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        installed(app, 1, GAME, "Minecraft");
        GameBoostActivity activity = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        shadowOf(app.getPackageManager()).deletePackage(GAME);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + GAME)));
        TestApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return box().isEmpty();
            }
        });
        ShadowLooper.idleMainLooper();
        settled(activity);
        assertTrue(box().isEmpty());
        assertNull(find(activity.getWindow().getDecorView(), "Minecraft"));
    }

    /**
     * The add screen offers the user apps that are not games yet (not this app); adding one puts
     * it in the box the user returns to.
     */
    @Test
    public void addScreenPutsAChosenAppInTheBox() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        installed(app, 1, GAME, "Minecraft", "com.example.chess", "Chess");
        GameBoostActivity boxPage = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        settled(boxPage);
        cell(boxPage, boxPage.getString(R.string.game_accel_sec_add_game)).performClick();
        Intent addIntent = shadowOf(boxPage).getNextStartedActivity();
        assertEquals(AddToGameActivity.class.getName(), addIntent.getComponent().getClassName());

        AddToGameActivity adding = Robolectric.buildActivity(AddToGameActivity.class, addIntent).setup().get();
        final ListView list = adding.findViewById(R.id.activity_add_to_game_list);
        TestApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("com.example.chess", ((TextView) row.findViewById(R.id.game_accer_addtogame_item_title)).getText());
        row.findViewById(R.id.game_accer_addtogame_item_btn).performClick();

        final View page = boxPage.getWindow().getDecorView();
        TestApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return find(page, "Chess") != null;
            }
        });
        assertEquals(2, box().size());
    }

    /** The sort bar cycles frequency, name and date, and the box follows. */
    @Test
    public void sortBarOrdersTheBox() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        // newest install first
        installed(app, 3, "com.roblox.client", "Roblox", "com.supercell.clashofclans", "Clash", GAME, "Minecraft");
        AppComponents.getInstance().getGameBoxManager().onGameLaunched(GAME);
        AppComponents.getInstance().getGameBoxManager().onGameLaunched(GAME);
        AppComponents.getInstance().getGameBoxManager().onGameLaunched("com.roblox.client");
        GameBoostActivity activity = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        settled(activity);
        assertEquals("[Minecraft, Roblox, Clash]", names(activity));

        View sort = activity.findViewById(R.id.game_sort_container);
        sort.performClick();
        ShadowLooper.idleMainLooper();
        settled(activity);
        assertEquals(activity.getString(R.string.game_accel_sort_name),
                ((TextView) activity.findViewById(R.id.game_sort_name)).getText().toString());
        assertEquals("[Clash, Minecraft, Roblox]", names(activity));
        sort.performClick();
        ShadowLooper.idleMainLooper();
        settled(activity);
        assertEquals("[Roblox, Clash, Minecraft]", names(activity));
    }

    /** The guide puts the game folder on the home screen, and leaving it opens the box. */
    @Test
    public void guideCreatesTheFolderAndLeadsToTheBox() {
        TestApp.started();
        Activity guide = Robolectric.buildActivity(GameBoostGuideActivity.class).setup().get();
        TestApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !shortcuts().getPinnedShortcuts().isEmpty();
            }
        });
        guide.onBackPressed();
        assertEquals(GameBoostActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /** Idles until the box shows its rows, which are inflated off the main thread. */
    static void settled(Activity activity) {
        final GameBoxView box = activity.findViewById(R.id.local_game_layout);
        TestApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                View zone = box.getChildAt(box.getChildCount() - 1);
                return zone instanceof GameZoneView && ((ViewGroup) zone).getChildCount() > 0;
            }
        });
    }

    /** The names of the games in the box, row by row. */
    static String names(Activity activity) {
        List<String> names = new ArrayList<String>();
        collect(activity.findViewById(R.id.local_game_layout), names);
        names.remove(activity.getString(R.string.game_accel_sec_add_game));
        return names.toString();
    }

    static void collect(View view, List<String> names) {
        if (view instanceof TextView && view.getId() != R.id.game_sort_name) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    /**
     * Lets a frame's time pass and the app's threads finish, then draws the view as the screen
     * would; Robolectric draws none.
     */
    static Canvas frame(View view) {
        ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
        TestApp.idle();
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return canvas;
    }

    static ShadowLegacyCanvas.TextHistoryEvent text(Canvas canvas, String text) {
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            if (text.equals(drawn.getDrawnTextEvent(i).text)) {
                return drawn.getDrawnTextEvent(i);
            }
        }
        return null;
    }

    static List<GameBoostItem> box() {
        return AppComponents.getInstance().getGameBoxManager().getGames();
    }

    static ShortcutManager shortcuts() {
        return RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
    }

    /** The box cell that shows the text. */
    static View cell(Activity activity, String text) {
        return (View) find(activity.getWindow().getDecorView(), text).getParent();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Installs apps given as package and label pairs, one day apart, tells the app as the system
     * does, and waits until the app knows them all and the box holds the games.
     */
    static void installed(Application app, final int games, final String... apps) {
        TestApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return CacheManager.getInstance().isLoaded();
            }
        });
        for (int i = 0; i < apps.length; i += 2) {
            PackageInfo info = new PackageInfo();
            info.packageName = apps[i];
            info.firstInstallTime = 86400000L * (apps.length - i);
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = apps[i];
            info.applicationInfo.nonLocalizedLabel = apps[i + 1];
            shadowOf(app.getPackageManager()).installPackage(info);
            ComponentName main = new ComponentName(apps[i], apps[i] + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + apps[i])));
        }
        TestApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < apps.length; i += 2) {
                    if (!CacheManager.getInstance().containsApp(apps[i])) {
                        return false;
                    }
                }
                return box().size() == games;
            }
        });
    }
}
