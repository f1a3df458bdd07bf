package com.google.android.apps.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the old Google Analytics install-referrer receiver, an analytics service that
 * is not rebuilt: the app reads the referrer itself before handing the intent on, so this does
 * nothing with it.
 */
public class AnalyticsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
