/*
 * Handles the timer's alarm broadcasts on the given Looper: with a working network it logs and
 * calls updateAlarm, otherwise it sets the waiting flag that ConnectHandler later checks.
 */
package com.zendetra.supers.booster.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zendetra.supers.booster.util.log.Loger;

class BusinessHandler extends Handler {
    final SmartTimer timer;
    BusinessHandler(SmartTimer timer, Looper looper){
        super(looper);
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        if(NetworkUtil.isNetworkOK(timer.mContext)){
            String tag=TAG;
            if(!TextUtils.isEmpty(timer.mTag)){
                tag=timer.mTag;
            }
            Loger.d(tag,"时间到，网络良好，执行任务");
            timer.updateAlarm();
        }else{
            // Nothing is rescheduled here, so the timer stays idle until a connectivity broadcast
            // finds the network back.
            timer.mWaitingForNetwork=true;
        }
    }

    private static final String TAG="SmartTimer";
}
