/*
 * Scales a length given for a 1080 by 1920 design to an actual size.
 */
package com.zendetra.supers.booster.function.boost.memory;

public class ScreenScaler {

    public static int scaleWidth(int screenWidth, int height) {
        int originalWidth = 1080;
        // For example, scaleWidth(540, 720) gives 540 * 720 / 1080 = 360; the math is done in
        // float and then truncated.
        return (int) (1.0f * screenWidth * height / originalWidth);
    }

    public static int scaleHeight(int screenHeight, int height) {
        int originalHeight = 1920;
        return (int) (1.0f * screenHeight * height / originalHeight);
    }
}
