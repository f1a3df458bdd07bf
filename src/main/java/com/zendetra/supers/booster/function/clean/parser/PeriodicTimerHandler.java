package com.zendetra.supers.booster.function.clean.parser;

import android.os.Handler;
import android.os.Message;

import com.zendetra.supers.booster.util.log.Loger;

/**
 * Handler for the periodic timer that re-requests the language data
 * every 60 seconds until a tick passes without an install event.
 */
class PeriodicTimerHandler extends Handler {

    final CacheCleanerRegistry owner;

    PeriodicTimerHandler(CacheCleanerRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        Loger.d("kvan", "time up");
        // pendingTick is set true after every tick, and an install event clears it. If it is still
        // true here, no install came in the last 60 s, so the loop stops and firstInstall is armed
        // again.
        if (owner.pendingTick) {
            Loger.d("kvan", "stop looper");
            owner.firstInstall = true;
        } else {
            CacheCleanerRegistry.getInstance(owner.appContext).requestLangData();
            owner.timerHandler.sendEmptyMessageDelayed(0, 60000L);
            Loger.d("kvan", "loop again");
        }
        owner.pendingTick = true;
    }
}
