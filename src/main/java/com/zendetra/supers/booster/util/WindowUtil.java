package com.zendetra.supers.booster.util;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window settings that screens switch while long work runs.
 */
public class WindowUtil {

    public static void keepScreenOn(Window window, boolean keepOn) {
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
