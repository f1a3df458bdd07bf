package com.zendetra.supers.booster.util.palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseIntArray;

/**
 * Finds the main colour of a picture, for the backgrounds behind game icons and covers.
 */
public class Palette {

    // The picture is looked at through a grid of at most this many points a side.
    private static final int SAMPLE_SIZE = 48;

    /**
     * The colour that covers most of the picture: its colours are grouped by their top four bits
     * a channel, and the mean of the largest group is returned. Nearly transparent points don't
     * count; a picture with nothing else gives black.
     */
    public static int getDominantSwatch(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int stepX = Math.max(1, width / SAMPLE_SIZE);
        int stepY = Math.max(1, height / SAMPLE_SIZE);
        SparseIntArray counts = new SparseIntArray();
        long[][] sums = new long[4096][3];
        for (int y = 0; y < height; y += stepY) {
            for (int x = 0; x < width; x += stepX) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) < 128) {
                    continue;
                }
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);
                int group = (r >> 4) << 8 | (g >> 4) << 4 | (b >> 4);
                counts.put(group, counts.get(group) + 1);
                sums[group][0] += r;
                sums[group][1] += g;
                sums[group][2] += b;
            }
        }
        int best = -1;
        int bestCount = 0;
        for (int i = 0; i < counts.size(); i++) {
            if (counts.valueAt(i) > bestCount) {
                bestCount = counts.valueAt(i);
                best = counts.keyAt(i);
            }
        }
        if (best == -1) {
            return Color.BLACK;
        }
        return Color.rgb((int) (sums[best][0] / bestCount), (int) (sums[best][1] / bestCount),
                (int) (sums[best][2] / bestCount));
    }
}
