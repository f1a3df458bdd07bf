package com.zendetra.supers.booster.function.boost.animation;

public class ScaleUtil {
    // Scales a design value by the squared density and the screen height relative to 1920px.
    public static float dimension(float density, float height, int id) {
        // For example, 257 at density 3 and height 1920 gives 257 * 9 / 3 = 771 px.
        return id * density * density / 3f * height / 1920;
    }
}
