package com.zendetra.supers.booster.function.clean;

import static com.zendetra.supers.booster.function.clean.CleanScreens.file;
import static com.zendetra.supers.booster.function.clean.CleanScreens.frames;
import static com.zendetra.supers.booster.function.clean.CleanScreens.laterThanLastClean;
import static com.zendetra.supers.booster.function.clean.CleanScreens.row;
import static com.zendetra.supers.booster.function.clean.CleanScreens.storage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.clean.activity.FileBrowserActivity;
import com.zendetra.supers.booster.function.clean.activity.CleanMainActivity;
import com.zendetra.supers.booster.function.clean.activity.FileBrowserExtendActivity;
import com.zendetra.supers.booster.function.clean.bean.CleanFileItem;
import com.zendetra.supers.booster.function.clean.refresh.ResidueData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class FileBrowserTest {

    private static List<String> shown(Activity activity) {
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null) {
                names.add(((CleanFileItem) item).path);
            }
        }
        return names;
    }

    private static <T extends Activity> T started(Application app, Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, String name) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        int position = shown(activity).indexOf(name);
        list.performItemClick(null, position, position);
    }

    @Test
    public void extendBrowserOpensFoldersAndDeletesTheSelectedFile() throws Exception {
        File dir = new File(storage(), "Movies");
        File film = file(dir, "film.mp4", 4000);
        file(dir, "b.txt", 10);
        file(new File(dir, "Clips"), "clip.mp4", 10);
        Application app = TestApp.started();
        FileBrowserExtendActivity.start(app, "Movies", 6, dir.getPath());
        FileBrowserExtendActivity browser = started(app, FileBrowserExtendActivity.class);
        // Folders first, then the files by name.
        assertEquals(List.of("Clips", "b.txt", "film.mp4"), shown(browser));
        click(browser, "Clips");
        assertEquals(List.of("clip.mp4"), shown(browser));
        browser.onBackPressed();
        assertEquals(List.of("Clips", "b.txt", "film.mp4"), shown(browser));

        // Ticking a file asks first; the clean button then deletes it.
        ListView list = (ListView) browser.findViewById(android.R.id.list);
        list.getChildAt(2).findViewById(R.id.checkbox).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_common_dialog_confirm).performClick();
        browser.findViewById(R.id.clean_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_common_dialog_confirm).performClick();
        assertEquals(List.of("Clips", "b.txt"), shown(browser));
        TestApp.idleUntil(() -> !film.exists());
    }

    @Test
    public void leavingAFolderByItsPathDropsTheFilesTickedThere() throws Exception {
        File dir = new File(storage(), "Movies");
        file(dir, "b.txt", 10);
        file(new File(dir, "Clips"), "clip.mp4", 10);
        Application app = TestApp.started();
        FileBrowserExtendActivity.start(app, "Movies", 6, dir.getPath());
        FileBrowserExtendActivity browser = started(app, FileBrowserExtendActivity.class);
        click(browser, "Clips");
        ListView list = (ListView) browser.findViewById(android.R.id.list);
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_common_dialog_confirm).performClick();
        assertTrue(browser.findViewById(R.id.clean_btn).isEnabled());

        // The path's first crumb goes back to Movies, where nothing is ticked.
        ViewGroup crumbs = (ViewGroup) ((ViewGroup) browser.findViewById(R.id.navigation)).getChildAt(0);
        crumbs.getChildAt(0).performClick();
        assertEquals(List.of("Clips", "b.txt"), shown(browser));
        assertFalse(browser.findViewById(R.id.clean_btn).isEnabled());
    }

    @Test
    public void cleanListEntryOpensItsFolderInTheBrowser() throws Exception {
        File root = storage();
        file(new File(root, "ChatApp/media"), "a.txt", 4000);
        file(new File(root, "ChatApp"), "notes.txt", 10);
        TestApp.started();
        ResidueData.served("ChatApp", "com.example.chat", "Chat");
        laterThanLastClean();
        CleanMainActivity clean = Robolectric.buildActivity(CleanMainActivity.class).setup().get();
        View cleanButton = clean.findViewById(R.id.clean_main_clean_btn);
        frames(clean, 1000, () -> cleanButton.getVisibility() == View.VISIBLE);
        frames(clean, 5, () -> false);
        // A tap on the entry shows what it holds; its button opens the folder.
        row(clean.findViewById(R.id.clean_main_listview), R.id.clean_main_list_item_title, "Chat").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_common_dialog_confirm).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(clean).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(FileBrowserActivity.class.getName())) {
            next = shadowOf(clean).getNextStartedActivity();
        }
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, next).setup().get();
        assertEquals(List.of("media", "notes.txt"), shown(browser));
        click(browser, "media");
        assertEquals(List.of("a.txt"), shown(browser));
        browser.onBackPressed();
        assertEquals(List.of("media", "notes.txt"), shown(browser));
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
