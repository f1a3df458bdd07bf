/*
 * Forwards every broadcast it receives to SmartBoostManager.onSmartBoostAlarm; SmartBoostManager
 * registers it for its own alarm action.
 */
package com.zendetra.supers.booster.function.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlarmReceiver extends BroadcastReceiver {
    final SmartBoostManager manager;

    AlarmReceiver(SmartBoostManager manager){
        super();
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.onSmartBoostAlarm();
    }
}
