/*
 * Picks a background colour by theme package name: the classic theme gets the fixed purple
 * 0xff5d4ca8, the simple theme a colour resource, and any other name 0, fully transparent; the
 * name must be non-null.
 */
package com.zendetra.supers.booster.theme;

import android.content.Context;

import com.zendetra.supers.booster.R;

public class ThemeColors {

    public static int getBackgroundColor(Context context, String themePackageName) {
        int bgColor = 0x00;

        if (themePackageName.equals("com.zendetra.supers.booster.internal.classic")) {
            bgColor = 0xff5d4ca8;
        } else if (themePackageName.equals("com.zendetra.supers.booster.internal.simple")) {
            bgColor = context.getResources().getColor(R.color.simple_theme_background_color);
        }

        return bgColor;
    }
}
