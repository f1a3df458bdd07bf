/*
 * Resizes the big window to the current display on a screen change. The params take the new width
 * and height, the window manager applies them, and the shared bounds take the new right edge. The
 * big window then receives both the bounds and the params. Nothing happens unless the big window
 * and its params exist, and the boolean argument is not read.
 */
package com.zendetra.supers.booster.floatwindow;

import android.content.Context;

class ScreenSizeListener implements ScreenChangeListener {
    final FloatWindowManager manager;

    ScreenSizeListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScreenChanged(Context context, boolean changed) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        if (this.manager.bigWindow != null && this.manager.bigWindowParams != null) {
            this.manager.bigWindowParams.width = width;
            this.manager.bigWindowParams.height = height;
            this.manager.windowManager.updateViewLayout(this.manager.bigWindow, this.manager.bigWindowParams);
            this.manager.bounds.right = width;
            this.manager.bigWindow.setParamsRect(this.manager.bounds, this.manager.bigWindowParams);
            // A small window to the right of a quarter of the width, but not past it, snaps to x =
            // width. For example, with width 1080, x 300 moves to 1080 and x 200 stays.
            if (this.manager.smallWindowParams != null && this.manager.smallWindowParams.x > width / 4 && this.manager.smallWindowParams.x < width) {
                this.manager.smallWindowParams.x = width;
            }
        }

    }
}
