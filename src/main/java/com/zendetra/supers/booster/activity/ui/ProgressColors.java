/*
 * Maps a progress fraction to colors in three bands: below 0.7 is green, from 0.7 to below 0.85 is
 * yellow, and from 0.85 up is red; getGradientColors returns every color up to and including the
 * current band.
 */
package com.zendetra.supers.booster.activity.ui;

public class ProgressColors {

    public static final int TEXT_COLOR_GREEN = 0xFF76B54B;
    public static final int TEXT_COLOR_YELLOW = 0xFFEBA85D;
    public static final int TEXT_COLOR_RED = 0xFFD46565;

    /**
     * Example: 0.8 yields green then yellow, and exactly 0.7 already falls in the yellow band; NaN
     * fails both comparisons and gets all three.
     */
    public static final int[] getGradientColors(float progress) {
        if (progress < 0.7f) {
            return new int[]{TEXT_COLOR_GREEN, TEXT_COLOR_GREEN};
        } else if (progress < 0.85f) {
            return new int[]{TEXT_COLOR_GREEN, TEXT_COLOR_YELLOW};
        } else {
            return new int[]{TEXT_COLOR_GREEN, TEXT_COLOR_YELLOW, TEXT_COLOR_RED};
        }
    }

    public static final int getColorForProgress(float progress) {
        if (progress < 0.7f) {
            return TEXT_COLOR_GREEN;
        } else if (progress < 0.85f) {
            return TEXT_COLOR_YELLOW;
        } else {
            return TEXT_COLOR_RED;
        }
    }
}
