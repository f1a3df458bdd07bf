/*
 * Observes the mobile data and auto-rotation settings; each change sets pendingState to 2 and
 * calls onStartToggle, which then rebuilds and reposts only notification 35.
 */
package com.zendetra.supers.booster.notification.toggle.panel;

import android.annotation.SuppressLint;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

class SettingsUriObserver extends ContentObserver {


    final ToggleNotificationPanel panel;

    SettingsUriObserver(ToggleNotificationPanel panel, Handler handler) {
        super(handler);
        this.panel = panel;
    }

    @SuppressLint("NewApi")
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        panel.pendingState = 2;
        panel.onStartToggle();
    }
}
