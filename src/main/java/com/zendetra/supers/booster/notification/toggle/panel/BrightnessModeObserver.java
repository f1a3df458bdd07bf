/*
 * Observes the screen brightness mode setting; each change sets the panel's pendingState to 1 and
 * calls onStartToggle, so only notification 34 is rebuilt and reposted.
 */
package com.zendetra.supers.booster.notification.toggle.panel;

import android.annotation.SuppressLint;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

class BrightnessModeObserver extends ContentObserver {


    final ToggleNotificationPanel panel;

    BrightnessModeObserver(ToggleNotificationPanel panel, Handler handler) {
        super(handler);
        this.panel = panel;
    }

    @SuppressLint("NewApi")
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        panel.pendingState = 1;
        panel.onStartToggle();
    }
}
