/*
 * Forwards each received broadcast to SmartBoostManager.onUnlock, which decides whether to show
 * the sleep-release toast; SmartBoostManager registers it for the user-present action.
 */
package com.zendetra.supers.booster.function.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.util.log.Loger;

class UnlockReceiver  extends BroadcastReceiver {

    final SmartBoostManager manager;

    UnlockReceiver(SmartBoostManager manager){
        super();
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Loger.d("SmartBoostManager", "keyguard unlocked");
        manager.onUnlock();

    }
}
