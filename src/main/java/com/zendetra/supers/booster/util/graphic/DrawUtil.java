package com.zendetra.supers.booster.util.graphic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * Screen size and density for drawing code, dp to px, and bitmap helpers. The sizes start as the
 * system's and are read again from a context by resetDensity.
 */
public class DrawUtil {

    public static float sDensity;
    public static int sWidthPixels;
    public static int sHeightPixels;

    static {
        setMetrics(Resources.getSystem().getDisplayMetrics());
    }

    public static void resetDensity(Context context) {
        if (context != null && context.getResources() != null) {
            setMetrics(context.getResources().getDisplayMetrics());
        }
    }

    private static void setMetrics(DisplayMetrics metrics) {
        sDensity = metrics.density;
        sWidthPixels = metrics.widthPixels;
        sHeightPixels = metrics.heightPixels;
    }

    public static int dip2px(float dip) {
        return (int) (dip * sDensity + 0.5f);
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        return drawToBitmap(drawable, width, height);
    }

    /**
     * A copy of the drawable drawn at the given size.
     */
    public static Drawable zoomDrawable(Context context, Drawable drawable, int width, int height) {
        Drawable copy = drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable().mutate() : drawable;
        Bitmap bitmap = drawToBitmap(copy, Math.max(1, width), Math.max(1, height));
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private static Bitmap drawToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        android.graphics.Rect old = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(old);
        return bitmap;
    }

    /**
     * A quick stand-in for a Gaussian blur: three box blurs of the given radius across and down,
     * into a new bitmap.
     */
    public static Bitmap fakeGaussBlur(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel with its neighbours within radius along rows (or columns), per channel.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean rows) {
        int lines = rows ? height : width;
        int length = rows ? width : height;
        int step = rows ? 1 : width;
        for (int line = 0; line < lines; line++) {
            int start = rows ? line * width : line;
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -radius; i <= radius; i++) {
                if (i >= 0 && i < length) {
                    int p = in[start + i * step];
                    a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
                    count++;
                }
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (int) (a / count) << 24 | (int) (r / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                int leave = i - radius;
                if (leave >= 0) {
                    int p = in[start + leave * step];
                    a -= p >>> 24; r -= (p >> 16) & 0xFF; g -= (p >> 8) & 0xFF; b -= p & 0xFF;
                    count--;
                }
                int enter = i + radius + 1;
                if (enter < length) {
                    int p = in[start + enter * step];
                    a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
                    count++;
                }
            }
        }
    }
}
