package com.zendetra.supers.booster.function.clean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.clean.event.CleanStage;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * What the clean tests share: files on the shadow external storage, a clock past the last clean,
 * and frames drawn as the display draws them, which the progress wheels and the done scene need.
 */
final class CleanScreens {

    private CleanScreens() {
    }

    static File storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Environment.getExternalStorageDirectory();
    }

    static File file(File dir, String name, long size) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        raf.setLength(size);
        raf.close();
        return file;
    }

    /**
     * A clean screen rescans when its last result is older than a minute, as after a while on a
     * phone; the stages keep their stamps from earlier tests.
     */
    static void laterThanLastClean() {
        long last = 1_700_000_000_000L;
        for (CleanStage stage : CleanStage.values()) {
            last = Math.max(last, stage.getProgress());
        }
        SystemClock.setCurrentTimeMillis(last + 120_000L);
    }

    /**
     * Moves the clock 10 ms, lets the app's threads finish their work and draws the window, until
     * the condition holds or the rounds end. Returns the texts drawn on the canvas.
     */
    static List<String> frames(Activity activity, int rounds, Callable<Boolean> until) throws Exception {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rounds && !until.call(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            TestApp.idle();
            View decor = activity.getWindow().getDecorView();
            Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()),
                    Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
            decor.draw(canvas);
            ShadowCanvas drawn = Shadow.extract(canvas);
            for (int k = 0; k < drawn.getTextHistoryCount(); k++) {
                texts.add(drawn.getDrawnTextEvent(k).text);
            }
        }
        return texts;
    }

    /** The view under root whose text view with this id shows the text, or null. */
    static View row(View root, int textId, String text) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                TextView label = (TextView) child.findViewById(textId);
                if (label != null && text.contentEquals(label.getText())) {
                    return child;
                }
            }
        }
        return null;
    }
}
