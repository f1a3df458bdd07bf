/*
 * Broadcast receiver that makes the ad manager re-run checkRequestAd when the date changes or the
 * clock is set. Both actions lead to the same call, and registerListeners registers the receiver
 * for exactly these two actions on the application context.
 */
package com.zendetra.supers.booster.function.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.util.log.Loger;

class DateTimeReceiver extends BroadcastReceiver {
    final AppLockAdManager manager;

    DateTimeReceiver(AppLockAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or any action other than the two below, is ignored.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_DATE_CHANGED.equals(action)) {
            Loger.d(AppLockAdManager.TAG, "ACTION_DATE_CHANGED");
            this.manager.checkRequestAd();
            Loger.d("dev", "applock checkRequestAd...444444..");
        } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
            Loger.d(AppLockAdManager.TAG, "ACTION_TIME_CHANGED");
             this.manager.checkRequestAd();
            Loger.d("dev", "applock checkRequestAd...3333333..");
        }
    }
}
