package com.zendetra.supers.booster.floatwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.zendetra.supers.booster.util.graphic.DrawUtil;

/**
 * Screen facts shared by the float windows and the screens that size views in dp. The screen size
 * is cached in statics by init, so callers read screenWidth and screenHeight without a context.
 */
public class DisplayUtil {
    public static int screenWidth;
    public static int screenHeight;

    /**
     * True while a full-screen float covers the small window; its percent text is not updated
     * then. reset() clears it.
     */
    public static boolean locked;

    /**
     * The "desktop_only" setting: the float windows show on the home screen only. AppSettings
     * pushes the loaded value; the default matches its default.
     */
    private static boolean desktopOnly = true;

    /**
     * Reads the current screen size, so callers run it again after a rotation.
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * DrawUtil's conversion, which works before init and without a context.
     */
    public static int dpToPx(float dp) {
        return DrawUtil.dip2px(dp);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * The full line height from the top to the bottom font metric, rounded up to whole pixels.
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (float) Math.ceil(fm.bottom - fm.top);
    }

    /**
     * Draws into a new bitmap, so the caller may recycle it without touching the drawable's own.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static void setDesktopOnly(boolean on) {
        desktopOnly = on;
    }

    public static boolean isDesktopOnly() {
        return desktopOnly;
    }

    /**
     * A hidden float lives in the status bar as the night view, which takes the status bar's
     * height, so without a status bar there is nowhere to hide it.
     */
    public static boolean isHideUnavailable() {
        return getStatusBarHeight() <= 0;
    }

    public static boolean isFullScreen() {
        return locked;
    }

    public static void reset() {
        locked = false;
    }
}
