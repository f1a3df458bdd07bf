/*
 * Holds one process-wide toggle implementation and forwards service and click calls to it. init
 * creates the instance and posts a ToggleMarker event; getInstance returns null before that.
 * Before Honeycomb no delegate is created, so every forwarded call does nothing. Otherwise
 * isToggleEnabled chooses the panel version over DefaultToggleController.
 */
package com.zendetra.supers.booster.notification.toggle;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.notification.toggle.panel.ToggleNotificationPanel;
import com.zendetra.supers.booster.notification.toggle.panel.base.ToggleMarker;

public class ToggleManager implements ToggleNotifierCallback {

    private static ToggleManager instance;

    public static void init(Context context) {
        // Each call replaces the held instance with a newly built one.
        instance = new ToggleManager(context);
        BCleanerApplication.postEvent(new ToggleMarker());
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Stays null before Honeycomb; every method below checks it for that reason.
     */
    private ToggleNotifier delegate;

    private ToggleManager(Context context) {
        if (ToggleNotifier.isHoneycombOrLater()) {
            if (ToggleNotifier.isToggleEnabled()) {
                delegate = new ToggleNotificationPanel(context);
            } else {
                delegate = new DefaultToggleController(context);
            }
        }
    }

    public static ToggleManager getInstance() {
        return instance;
    }

    public void attachService(Service service) {
        if (delegate != null) {
            delegate.attachService(service);
        }
    }

    public void refresh() {
        if (delegate != null) {
            // Calls only detachService on the delegate and does not reattach anything.
            delegate.detachService();
        }
    }

    @Override
    public void onRestoreState(Bundle extras) {
        if (delegate != null) {
            delegate.onRestoreState(extras);
        }
    }

    @Override
    public void onToggleChanged() {
        if (delegate != null) {
            delegate.onToggleChanged();
        }
    }


}
