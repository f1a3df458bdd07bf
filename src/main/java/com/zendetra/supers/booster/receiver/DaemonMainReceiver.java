package com.zendetra.supers.booster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.service.GuardService;

/**
 * Woken by the keep-alive daemon when the main process was gone; starts GuardService again.
 */
public class DaemonMainReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(GuardService.createDefaultIntent(context));
    }
}
