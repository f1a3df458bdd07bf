/*
 * Shows a full-screen system overlay that holds the memory-boosting view while apps are processed,
 * and takes it away afterwards. The constructor builds the fragment and its view once from the
 * application context. showOverlay attaches that view and loads the list into it, and hideOverlay
 * stops the fragment and detaches the view. The added flag keeps the two calls paired, so a
 * repeated show or hide does nothing.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.function.boost.memory.MemoryBoostingFragment;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;

import java.util.List;

public class AccessibilityOverlayWindow {
    private MemoryBoostingFragment fragment;
    private final WindowManager windowManager;
    private boolean added = false;

    public AccessibilityOverlayWindow(Context context) {
        Context lightContext = context.getApplicationContext();
        windowManager = (WindowManager) lightContext.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) lightContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once and reused on every show and hide, so the fragment keeps its state between
        // cycles.
        fragment = new MemoryBoostingFragment(lightContext, MemoryBoostingFragment.createView(inflater, null, true));
    }

    public void setTitleCallback(CommonTitle.TitleBackListener callback) {
        fragment.setBackListener(callback);
    }

    @SuppressLint("NewApi")
    public void showOverlay(List<RunningAppModel> list, boolean scan) {
        // A call made while the overlay is already attached is ignored, so the list passed then is
        // not loaded.
        if (!added) {
            // The window is full screen, not focusable and not touch-modal; the status-bar bits
            // come from ColorStatusBarUtil and are combined with those flags.
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                            | (ColorStatusBarUtil.getTransparentStatusBarFeature()
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL),
                    PixelFormat.TRANSLUCENT);
            layoutParams.alpha = 1.0f;
            //UI显示的方向
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

            // If addView throws, no items are loaded and added stays false, so a later call tries
            // to attach again.
            try {
                windowManager.addView(fragment.getContentView(), layoutParams);
                fragment.loadItems(list, scan);
                added = true;
            } catch (Exception e) {
                return;
            }
        }
    }

    public void hideOverlay() {
        if (added) {
            // The fragment is stopped before its view leaves the window manager.
            fragment.onStop();
            windowManager.removeView(fragment.getContentView());
            added = false;
        }
    }

}
