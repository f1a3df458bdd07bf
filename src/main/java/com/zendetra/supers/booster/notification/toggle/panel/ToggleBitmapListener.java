/*
 * Receives each newly rendered icon from ProgressIconRenderer and stores it in the panel's
 * iconBitmap. It then reposts only notification 34, whose next build uses that bitmap.
 */
package com.zendetra.supers.booster.notification.toggle.panel;

import android.graphics.Bitmap;

import com.zendetra.supers.booster.notification.toggle.ProgressIconRenderer;

class ToggleBitmapListener implements ProgressIconRenderer.IconListener {


    final ToggleNotificationPanel panel;

    ToggleBitmapListener(ToggleNotificationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        panel.iconBitmap = bitmap;
        panel.pendingState = 1;
        panel.onStartToggle();
    }
}
