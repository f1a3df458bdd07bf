package com.zendetra.supers.booster.function.filecategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryActivity;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryImageActivity;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryMusicActivity;
import com.zendetra.supers.booster.function.filecategory.summary.CategoryItem;
import com.zendetra.supers.booster.function.filecategory.video.FileCategoryVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileCategoryActivityTest {

    @Test
    public void summaryShowsCategorySizesAndOpensTheirLists() throws Exception {
        TestMediaStore media = TestMediaStore.install();
        media.add("Music/a.mp3", 40000, 2, "audio/mpeg");
        media.add("Music/b.mp3", 60000, 2, "audio/mpeg");
        media.add("Movies/c.mp4", 3000, 3, "video/mp4");
        TestApp.started();
        FileCategoryActivity activity = Robolectric.buildActivity(FileCategoryActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.file_category_sec_list);
        TestApp.idleUntil(() -> !item(list, 3).isSelectable());

        shadowOf(list).populateItems();
        View music = row(list, R.string.filecategory_sec_music_title);
        assertEquals("100KB", text(music, R.id.filecategory_sec_item_left_occupy_size));
        assertEquals("2", text(music, R.id.filecategory_sec_item_middle_count_text));
        music.findViewById(R.id.filecategory_sec_item_click_wrapper).performClick();
        assertEquals(FileCategoryMusicActivity.class.getName(), next(activity));
        row(list, R.string.filecategory_sec_video_title).findViewById(R.id.filecategory_sec_item_click_wrapper).performClick();
        assertEquals(FileCategoryVideoActivity.class.getName(), next(activity));
        View picture = list.findViewById(R.id.filecategory_sec_item_picture_bottom_box);
        picture.performClick();
        assertEquals(FileCategoryImageActivity.class.getName(), next(activity));
    }

    private static View row(ListView list, int titleRes) {
        String title = list.getContext().getString(titleRes);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.filecategory_sec_item_left_title);
            if (t != null && title.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String next(FileCategoryActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static CategoryItem item(ListView list, int categoryId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof CategoryItem && ((CategoryItem) o).getCategoryId() == categoryId) {
                return (CategoryItem) o;
            }
        }
        return null;
    }
}
