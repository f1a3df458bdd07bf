package com.vsdm.commerce.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the keep-alive daemon library's boot receiver, which would start the watched
 * processes after boot. The app's own boot receiver does the app's work, so this one does nothing.
 */
public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
