/*
 * Adds one view at a time to a system overlay window that dims what lies behind it, and lets
 * callers change the dim later. The attached flag records whether the last add succeeded. attach()
 * therefore removes the view first when it is already added, and detach() leaves the flag set when
 * removal fails.
 */
package com.zendetra.supers.booster.function.applock.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

public class WindowDimHelper {

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private boolean attached = false;

    public WindowDimHelper(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // FLAG_DIM_BEHIND makes dimAmount take effect, and NOT_TOUCH_MODAL lets touches outside
        // the view reach other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND
        ;

        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.packageName = context.getPackageName();
    }

    public void attach(View view) {
        if (attached) {
            detach(view);
        }

        try {
            view.requestLayout();
            // Each attach starts at full dim, 1; AppLockPanel later passes 0 to updateDim() when
            // its exit starts.
            layoutParams.dimAmount = 1f;
            windowManager.addView(view, layoutParams);
            attached = true;
        } catch (Exception e) {
            attached = false;
            e.printStackTrace();
        }
    }

    public void updateDim(View view, float dimAmount) {
        try {
            // Failures are caught, so updating a view that is no longer attached only logs the
            // error.
            layoutParams.dimAmount = dimAmount;
            windowManager.updateViewLayout(view, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void detach(View view) {
        try {
            windowManager.removeView(view);
            attached = false;
        } catch (Exception e) {
            attached = true;
            e.printStackTrace();
        }
    }
}
