package com.zendetra.supers.booster.notification.toggle.panel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Wi-Fi, ringer and data state sit on notification 35, so a change of any of them rebuilds only
 * that one.
 */
class StateReceiver extends BroadcastReceiver {

    final ToggleNotificationPanel panel;

    StateReceiver(ToggleNotificationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        panel.pendingState = 2;
        panel.onStartToggle();
    }
}
