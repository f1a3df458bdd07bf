package com.zendetra.supers.booster.function.clean;

import static com.zendetra.supers.booster.function.clean.CleanScreens.file;
import static com.zendetra.supers.booster.function.clean.CleanScreens.frames;
import static com.zendetra.supers.booster.function.clean.CleanScreens.laterThanLastClean;
import static com.zendetra.supers.booster.function.clean.CleanScreens.row;
import static com.zendetra.supers.booster.function.clean.CleanScreens.storage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.clean.activity.CleanDoneActivity;
import com.zendetra.supers.booster.function.clean.activity.CleanMainActivity;
import com.zendetra.supers.booster.function.clean.bean.CleanCategory;
import com.zendetra.supers.booster.function.clean.bean.CleanEntry;
import com.zendetra.supers.booster.function.clean.bean.CleanGroup;
import com.zendetra.supers.booster.function.clean.bean.CleanSubItem;
import com.zendetra.supers.booster.function.clean.event.CleanStage;
import com.zendetra.supers.booster.function.clean.event.JunkSizeCalculator;
import com.zendetra.supers.booster.function.clean.parser.CacheData;
import com.zendetra.supers.booster.function.clean.refresh.ResidueData;
import com.zendetra.supers.booster.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class CleanMainActivityTest {

    @Test
    public void scanListsJunkByCategoryAndCleanDeletesWhatStaysSelected() throws Exception {
        File root = storage();
        File temp = file(new File(root, "tmpdir"), "a.tmp", 3000);
        File apk = file(new File(root, "Download"), "game.apk", 5000);
        File big = file(new File(root, "Movies"), "film.mp4", 11L << 20);
        File kept = file(new File(root, "BoosterData"), "d.bin", 1000);
        Application app = TestApp.started();
        // A known folder of an app that is still installed is no residue.
        ResidueData.served("BoosterData", app.getPackageName(), "Booster");
        File cache = appCache(app);
        laterThanLastClean();

        CleanMainActivity activity = Robolectric.buildActivity(CleanMainActivity.class).setup().get();
        View cleanButton = activity.findViewById(R.id.clean_main_clean_btn);
        frames(activity, 1000, () -> cleanButton.getVisibility() == View.VISIBLE);
        Map<CleanCategory, Long> sizes = groupSizes(activity);
        assertEquals(Long.valueOf(3000), sizes.get(CleanCategory.TEMP));
        assertEquals(Long.valueOf(5000), sizes.get(CleanCategory.APK));
        assertEquals(Long.valueOf(11L << 20), sizes.get(CleanCategory.BIG_FILE));
        assertEquals(Long.valueOf(2000), sizes.get(CleanCategory.APP_CACHE));
        assertNull(sizes.get(CleanCategory.RESIDUE));

        cleanButton.performClick();
        Intent[] done = new Intent[1];
        frames(activity, 1000, () -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(CleanDoneActivity.class.getName())) {
                done[0] = next;
            }
            return done[0] != null;
        });
        TestApp.idleUntil(() -> !cache.exists());
        assertFalse(temp.exists());
        assertFalse(apk.exists());
        // Big files start unselected, so they stay.
        assertTrue(big.exists());
        assertTrue(kept.exists());
        // Groups are left, so the done screen shows the cleaned size.
        assertEquals(0, done[0].getIntExtra("done_activity_intent_extra", -1));
        assertEquals(3000 + 5000 + 2000, CleanManager.getInstance(app).getLastUpdated());
    }

    @Test
    public void cacheFoldersTheServerNamesAreFoundAndCleaned() throws Exception {
        File root = storage();
        File plain = file(new File(root, "BoosterCache/tmp"), "a.bin", 1500);
        File first = file(new File(root, "BoosterPics/one/thumbs"), "t.bin", 700);
        File second = file(new File(root, "BoosterPics/two/thumbs"), "t.bin", 300);
        Application app = TestApp.started();
        // A folder by name with a text in the phone's language, and folders found through a
        // wildcard whose text is in another language only.
        CacheData.served(app.getPackageName(), new String[] {"BoosterCache/tmp", "en", "Temp of #"},
                new String[] {"BoosterPics/*/thumbs", "fr", "Vignettes"});
        laterThanLastClean();

        CleanMainActivity activity = Robolectric.buildActivity(CleanMainActivity.class).setup().get();
        View cleanButton = activity.findViewById(R.id.clean_main_clean_btn);
        frames(activity, 1000, () -> cleanButton.getVisibility() == View.VISIBLE);
        ExpandableListAdapter list = ((ExpandableListView) activity.findViewById(R.id.clean_main_listview))
                .getExpandableListAdapter();
        CleanGroup caches = (CleanGroup) list.getGroup(0);
        assertEquals(CleanCategory.APP_CACHE, caches.getCategory());
        assertEquals(2500, caches.getSize());
        List<String> titles = new ArrayList<>();
        for (CleanSubItem folder : ((CleanEntry) caches.getChildren().get(0)).getChildren()) {
            titles.add(folder.getTitle());
        }
        assertEquals(List.of("Temp of " + app.getPackageName(), "Vignettes"), titles);

        // One folder unticked and the app ticked again: the whole app counts once.
        View listView = activity.findViewById(R.id.clean_main_listview);
        frames(activity, 5, () -> false);
        listView.findViewById(R.id.clean_main_list_item).performClick();
        frames(activity, 5, () -> false);
        listView.findViewById(R.id.clean_main_list_sub_item_check).performClick();
        assertEquals(1000, JunkSizeCalculator.CacheSize.getSize());
        listView.findViewById(R.id.clean_main_list_item_check).performClick();
        assertEquals(2500, JunkSizeCalculator.CacheSize.getSize());

        cleanButton.performClick();
        frames(activity, 1000, () -> CleanStateManager.getInstance().getScanState() == CleanStage.DELETE_FINISH);
        TestApp.idleUntil(() -> !plain.exists() && !first.exists() && !second.exists());
    }

    /**
     * The home screen scans on its own; the Clean entrance tapped once that scan is done shows its
     * results and cleans them, without a second scan.
     */
    @Test
    public void cleanFromHomeShowsTheHomeScanAndCleansIt() throws Exception {
        File root = storage();
        File temp = file(new File(root, "tmpdir"), "a.tmp", 3000);
        File log = file(new File(root, "logs"), "run.log", 1000);
        File apk = file(new File(root, "Download"), "a.apk", 4000);
        File residue = file(new File(root, "GoneApp"), "g.bin", 1500);
        Application app = TestApp.started();
        ResidueData.served("GoneApp", "com.gone.app", "Gone");
        File cache = appCache(app);
        laterThanLastClean();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestApp.idleUntil(() -> CleanStateManager.getInstance().getScanState() == CleanStage.SCAN_FINISH);
        ShadowActivity shadowHome = shadowOf(home);
        while (shadowHome.getNextStartedActivity() != null) {
            // Drops what the start itself opened.
        }
        home.findViewById(R.id.home_page_function_entrance_clean_layout)
                .findViewById(R.id.function_entrance_layout).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowHome.getNextStartedActivity();
        assertEquals(CleanMainActivity.class.getName(), open.getComponent().getClassName());

        CleanMainActivity activity = Robolectric.buildActivity(CleanMainActivity.class, open).setup().get();
        View cleanButton = activity.findViewById(R.id.clean_main_clean_btn);
        frames(activity, 1000, () -> cleanButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, cleanButton.getVisibility());
        Map<CleanCategory, Long> sizes = groupSizes(activity);
        assertEquals(Long.valueOf(4000), sizes.get(CleanCategory.TEMP));
        assertEquals(Long.valueOf(4000), sizes.get(CleanCategory.APK));
        assertEquals(Long.valueOf(1500), sizes.get(CleanCategory.RESIDUE));
        assertEquals(Long.valueOf(2000), sizes.get(CleanCategory.APP_CACHE));

        cleanButton.performClick();
        frames(activity, 1000, () -> CleanStateManager.getInstance().getScanState() == CleanStage.DELETE_FINISH);
        TestApp.idleUntil(() -> !temp.exists() && !log.exists() && !apk.exists() && !cache.exists());
        // What an uninstalled app left starts unselected, so it stays.
        assertTrue(residue.exists());
    }

    /**
     * Ticking the group of what uninstalled apps left asks first; the batch dialog's "next" walks
     * the apps one by one, and a later walk starts again at the first.
     */
    @Test
    public void everyResidueWalkStartsAtTheFirstApp() throws Exception {
        File root = storage();
        file(new File(root, "GoneApp"), "a.jpg", 1500);
        file(new File(root, "OldApp"), "b.mp4", 2500);
        TestApp.started();
        ResidueData.served("GoneApp", "com.gone.app", "Gone");
        ResidueData.served("OldApp", "com.old.app", "Old");
        laterThanLastClean();

        CleanMainActivity activity = Robolectric.buildActivity(CleanMainActivity.class).setup().get();
        View cleanButton = activity.findViewById(R.id.clean_main_clean_btn);
        frames(activity, 1000, () -> cleanButton.getVisibility() == View.VISIBLE);
        frames(activity, 5, () -> false);
        View group = row(activity.findViewById(R.id.clean_main_listview), R.id.clean_main_list_group_title,
                activity.getString(R.string.uninstalled_app));
        String firstApp = null;
        for (int walk = 0; walk < 2; walk++) {
            group.findViewById(R.id.clean_main_list_group_check).performClick();
            TextView next = ShadowDialog.getLatestDialog().findViewById(R.id.confirm_common_dialog_confirm);
            assertEquals(activity.getString(R.string.clean_dialog_btn_next), next.getText().toString());
            next.performClick();
            Dialog step = ShadowDialog.getLatestDialog();
            assertTrue(step.isShowing());
            ViewGroup texts = (ViewGroup) ((ViewGroup) step.findViewById(R.id.confirm_common_dialog_contentview))
                    .getChildAt(0);
            assertEquals("1/2", ((TextView) texts.getChildAt(2)).getText().toString());
            String app = ((TextView) texts.getChildAt(1)).getText().toString();
            if (firstApp == null) {
                firstApp = app;
            }
            assertEquals(firstApp, app);
            // Declining the first app offers the second, and declining that ends the walk.
            step.findViewById(R.id.confirm_common_dialog_cancel).performClick();
            assertTrue(step.isShowing());
            assertEquals("2/2", ((TextView) texts.getChildAt(2)).getText().toString());
            step.findViewById(R.id.confirm_common_dialog_cancel).performClick();
            assertFalse(step.isShowing());
        }
    }

    /**
     * The app's own cache, as the system measures it, and its folder among the apps' folders
     * (Android/data on a phone: two levels above the app's external cache folder).
     */
    private static File appCache(Application app) throws Exception {
        File appFolders = app.getExternalCacheDir().getParentFile().getParentFile();
        File cache = file(new File(appFolders, app.getPackageName() + "/cache"), "c.bin", 2000);
        PackageManager pm = app.getPackageManager();
        PackageStats stats = new PackageStats(app.getPackageName());
        stats.externalCacheSize = 2000;
        shadowOf(pm).addPackage(pm.getPackageInfo(app.getPackageName(), 0), stats);
        return cache;
    }

    private static Map<CleanCategory, Long> groupSizes(CleanMainActivity activity) {
        ExpandableListAdapter list = ((ExpandableListView) activity.findViewById(R.id.clean_main_listview))
                .getExpandableListAdapter();
        Map<CleanCategory, Long> sizes = new HashMap<>();
        for (int i = 0; i < list.getGroupCount(); i++) {
            CleanGroup group = (CleanGroup) list.getGroup(i);
            sizes.put(group.getCategory(), group.getSize());
        }
        return sizes;
    }
}
