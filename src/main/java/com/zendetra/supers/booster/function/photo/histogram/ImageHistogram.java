package com.zendetra.supers.booster.function.photo.histogram;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Colour histograms of photos and their similarity, used to find near-duplicate shots.
 */
public class ImageHistogram {
    /**
     * Bins per colour channel; each bin covers 8 of the 256 channel values.
     */
    private static final int BINS = 32;

    /**
     * Returns one normalised histogram per channel, red, green and blue, each summing to 1.
     */
    public static double[][] computeHistogram(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        double[][] histogram = new double[3][BINS];
        for (int pixel : pixels) {
            histogram[0][Color.red(pixel) * BINS / 256]++;
            histogram[1][Color.green(pixel) * BINS / 256]++;
            histogram[2][Color.blue(pixel) * BINS / 256]++;
        }
        if (pixels.length > 0) {
            for (double[] channel : histogram) {
                for (int i = 0; i < BINS; i++) {
                    channel[i] /= pixels.length;
                }
            }
        }
        return histogram;
    }

    /**
     * Bhattacharyya coefficient of the two histograms, averaged over the channels: 1 for equal
     * colour distributions, down to 0 for distributions that share no bin.
     */
    public static double compareHistograms(double[][] a, double[][] b) {
        double sum = 0;
        for (int c = 0; c < a.length; c++) {
            for (int i = 0; i < a[c].length; i++) {
                sum += Math.sqrt(a[c][i] * b[c][i]);
            }
        }
        return sum / a.length;
    }
}
