/*
 * Forwards every content change for the observed settings to the toggle controller's
 * onStartToggle, so the notification is rebuilt with current state. The annotation suppresses the
 * lint API check on the two-argument onChange, which needs API 16.
 */
package com.zendetra.supers.booster.notification.toggle;

import android.annotation.SuppressLint;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

class SettingsObserver extends ContentObserver {

    final DefaultToggleController toggleController;

    SettingsObserver(DefaultToggleController toggleController, Handler handler) {
        super(handler);
        this.toggleController = toggleController;
    }

    @SuppressLint("NewApi")
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        toggleController.onStartToggle();
    }
}
