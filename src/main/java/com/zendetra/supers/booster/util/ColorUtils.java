/*
 * Replaces a color's alpha while keeping its red, green and blue, clamping alpha to 0–255.
 */
package com.zendetra.supers.booster.util;

import android.graphics.Color;

public class ColorUtils {
	public static int setColorAlpha(int color, int alpha){
		if(alpha < 0){
			alpha = 0;
		}
		
		if(alpha > 255){
			alpha = 255;
		}
		
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

    public static int setColorAlpha(int color, float alpha){
        // Truncates a 0–1 fraction, e.g. 0.5 gives 127; out-of-range results are clamped by the
        // int overload.
        int alphaInt = (int)(255 * alpha);
        return setColorAlpha(color, alphaInt);
    }
}
