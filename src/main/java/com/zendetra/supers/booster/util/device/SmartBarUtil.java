package com.zendetra.supers.booster.util.device;

import android.os.Build;
import android.view.View;

/**
 * Meizu phones show a SmartBar of buttons under the screen; the lock screen hides it while it
 * shows, as it hides the navigation bar.
 */
public class SmartBarUtil {

    public static void hideSmartBar(View view) {
        if ("meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
