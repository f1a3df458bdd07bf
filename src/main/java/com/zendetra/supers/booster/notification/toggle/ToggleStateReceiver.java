package com.zendetra.supers.booster.notification.toggle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rebuilds the toggle notification when Wi-Fi, the ringer mode or the data connection changes, so
 * the slot icons show the new state.
 */
class ToggleStateReceiver extends BroadcastReceiver {

    final DefaultToggleController toggleController;

    ToggleStateReceiver(DefaultToggleController toggleController) {
        this.toggleController = toggleController;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        toggleController.onStartToggle();
    }
}
