package com.zendetra.supers.booster.function.filecategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryActivity;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryImageActivity;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryMusicActivity;
import com.zendetra.supers.booster.function.filecategory.video.FileCategoryVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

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
        final String musicTitle = activity.getString(R.string.filecategory_sec_music_title);
        TestApp.idleUntil(() -> card(list, musicTitle)
                .findViewById(R.id.filecategory_sec_item_middle).getVisibility() == View.VISIBLE);

        View music = card(list, musicTitle);
        assertEquals("100KB", text(music, R.id.filecategory_sec_item_left_occupy_size));
        assertEquals("2", text(music, R.id.filecategory_sec_item_middle_count_text));
        View video = card(list, activity.getString(R.string.filecategory_sec_video_title));
        assertEquals("3KB", text(video, R.id.filecategory_sec_item_left_occupy_size));
        assertEquals("1", text(video, R.id.filecategory_sec_item_middle_count_text));

        opens(activity, music.findViewById(R.id.filecategory_sec_item_click_wrapper), FileCategoryMusicActivity.class);
        opens(activity, video.findViewById(R.id.filecategory_sec_item_click_wrapper), FileCategoryVideoActivity.class);
        opens(activity, list.findViewById(R.id.filecategory_sec_item_picture_bottom_box), FileCategoryImageActivity.class);
    }

    /** The used-space percentage sits on the chart's disc, so it must stand out from it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void usedPercentageReadsOnTheChart() {
        TestApp.started();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
        FileCategoryActivity activity = Robolectric.buildActivity(FileCategoryActivity.class).setup().get();
        Screens.cell((ListView) activity.findViewById(R.id.file_category_sec_list), 0);
        TextView used = (TextView) activity.findViewById(R.id.file_category_sec_list_header_proportion_tv);
        View chart = activity.findViewById(R.id.file_category_sec_list_header_circle_view);
        Bitmap shot = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(shot));
        int disc = shot.getPixel(chart.getWidth() / 2, chart.getHeight() / 2);

        assertEquals("60", used.getText().toString());
        assertTrue(Math.abs(Color.luminance(disc) - Color.luminance(used.getCurrentTextColor())) > 0.5f);
    }

    private static void opens(FileCategoryActivity activity, View view, Class<?> screen) {
        Screens.tap(view);
        assertEquals(screen.getName(), Screens.started(activity).getComponent().getClassName());
    }

    /** The category card whose title reads the given text. */
    static View card(ListView list, String title) {
        Screens.cell(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.filecategory_sec_item_left_title);
            if (t != null && title.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
