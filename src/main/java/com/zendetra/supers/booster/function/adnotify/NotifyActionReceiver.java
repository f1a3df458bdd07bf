/*
 * Broadcast receiver registered by AdNotifyManager.start. It reruns the gate check when the
 * manager's alarm fires or when the system date or time changes.
 */
package com.zendetra.supers.booster.function.adnotify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.util.log.Loger;

class NotifyActionReceiver extends BroadcastReceiver {

    final AdNotifyManager manager;

    NotifyActionReceiver(AdNotifyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) return;
        String action = intent.getAction();
        // The alarm action comes from getAction, so each manager reacts only to its own alarm; a
        // null intent and other actions are ignored.
        if (manager.getAction().equals(action)) {
            Loger.d(AdNotifyManager.TAG, "ACTION_CHECK_NOTIFY_GAME_AD");
            manager.checkShowAdNotify();
        } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
            Loger.d(AdNotifyManager.TAG, "ACTION_DATE_CHANGED");
            manager.checkShowAdNotify();
        } else if (Intent.ACTION_TIME_CHANGED.equals(action)){
            Loger.d(AdNotifyManager.TAG, "ACTION_TIME_CHANGED");
            manager.checkShowAdNotify();
        }
    }
}
