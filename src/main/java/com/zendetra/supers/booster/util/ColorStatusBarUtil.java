package com.zendetra.supers.booster.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zendetra.supers.booster.util.device.Machine;

/**
 * Lets screens draw under a transparent status bar (KitKat and up) and moves their top views
 * out from under it by the bar's height. Below KitKat the bar stays opaque and nothing moves.
 */
public class ColorStatusBarUtil {

    /**
     * The window flag that makes the status bar translucent, 0 where there is none.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static int getTransparentStatusBarFeature() {
        return Machine.HAS_SDK_KITKAT ? WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS : 0;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void transparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Machine.HAS_SDK_LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Machine.HAS_SDK_KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Makes a view of fixed height taller by the status bar, so its background reaches under it.
     */
    public static void appendStatusBarHeight(View view) {
        int barHeight = getStatusBarHeight(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (barHeight > 0 && params != null && params.height >= 0) {
            params.height += barHeight;
            view.setLayoutParams(params);
        }
    }

    public static void appendStatusBarTopPadding(View view) {
        int barHeight = getStatusBarHeight(view);
        if (barHeight > 0) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + barHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void appendStatusBarTopMargin(View view) {
        int barHeight = getStatusBarHeight(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (barHeight > 0 && params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += barHeight;
            view.setLayoutParams(params);
        }
    }

    /**
     * The status bar's height where screens draw under it, else 0.
     */
    private static int getStatusBarHeight(View view) {
        if (view == null || !Machine.HAS_SDK_KITKAT) {
            return 0;
        }
        Resources res = view.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
