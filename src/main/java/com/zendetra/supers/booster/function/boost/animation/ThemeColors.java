/*
 * Shared color constant; BoostTextLayer fills its canvas with PRIMARY_COLOR each frame.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.graphics.Color;

public class ThemeColors {
    public static final int PRIMARY_COLOR = Color.parseColor("#ff275eda");
}
