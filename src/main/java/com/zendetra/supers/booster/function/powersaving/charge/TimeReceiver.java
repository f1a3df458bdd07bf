package com.zendetra.supers.booster.function.powersaving.charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.powersaving.event.ChargeDismissEvent;

/**
 * Each minute the charge info is posted, so the charge screen redraws its clock and times; a
 * ringing or answered call dismisses the charge screen so the call can be seen.
 */
class TimeReceiver extends BroadcastReceiver {
    private final ChargeInfo chargeInfo;

    TimeReceiver(ChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            BCleanerApplication.postEvent(chargeInfo);
        } else {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)
                    || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                BCleanerApplication.postEvent(new ChargeDismissEvent());
            }
        }
    }
}
