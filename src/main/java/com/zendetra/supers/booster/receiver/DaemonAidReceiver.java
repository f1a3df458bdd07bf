package com.zendetra.supers.booster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.service.DaemonAidService;

/**
 * Woken by the keep-alive daemon when the ":pushservice" process was gone; starts its service
 * again.
 */
public class DaemonAidReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, DaemonAidService.class));
    }
}
