package com.zendetra.supers.booster.function.clean;

import static com.zendetra.supers.booster.function.clean.CleanScreens.frames;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.clean.activity.CleanDoneActivity;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class CleanDoneActivityTest {

    private List<String> drawnAfterClean(int which) throws Exception {
        Application app = TestApp.started();
        CleanManager.getInstance(app).setLastUpdated(8000);
        Intent intent = new Intent(app, CleanDoneActivity.class).putExtra("done_activity_intent_extra", which);
        CleanDoneActivity activity = Robolectric.buildActivity(CleanDoneActivity.class, intent).setup().get();
        String label = app.getString(which == 0
                ? com.zendetra.supers.booster.R.string.clean_done_tips
                : com.zendetra.supers.booster.R.string.clean_done_none_tips);
        List<String> texts = frames(activity, 600, () -> false);
        assertTrue(texts.contains(label));
        return texts;
    }

    @Test
    public void countsUpToTheFreedSize() throws Exception {
        FileSizeFormatter.FileSize freed = FileSizeFormatter.formatFileSize(8000);
        List<String> texts = drawnAfterClean(0);
        // The size counts up through smaller sizes to the cleaned size.
        assertTrue(texts.lastIndexOf(freed.mSize + freed.mUnit) > texts.lastIndexOf("5KB"));
        assertTrue(texts.indexOf("5KB") >= 0);
    }

    @Test
    public void saysThePhoneIsCleanWhenNothingWasLeft() throws Exception {
        List<String> texts = drawnAfterClean(1);
        FileSizeFormatter.FileSize freed = FileSizeFormatter.formatFileSize(8000);
        assertFalse(texts.contains(freed.mSize + freed.mUnit));
    }
}
