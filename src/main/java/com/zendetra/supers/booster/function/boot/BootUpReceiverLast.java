/*
 * On BOOT_COMPLETED, hands the current uptime in milliseconds to BootPopUpPresenter as the boot
 * end time, which triggers the pop-up decision; any other action is only logged.
 */
package com.zendetra.supers.booster.function.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.zendetra.supers.booster.util.log.Loger;

public class BootUpReceiverLast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Loger.d("BootPopUpPresenter",intent.getAction().toString());
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
            Loger.d("BootPopUpPresenter", "boot up last:" + SystemClock.uptimeMillis());
            // If the presenter is created by this call, its auto-start query starts only now, so
            // the counts may still be 0 when showPopUp runs.
            BootPopUpPresenter.getInstance().onBootCompleted(SystemClock.uptimeMillis());
            Loger.d("BootPopUpPresenter", "boot up last:" + SystemClock.uptimeMillis());
        }

    }
}
