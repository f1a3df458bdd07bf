/*
 * Handles connectivity broadcasts on the given Looper and resumes a timer whose alarm came due
 * while offline, but only when the waiting flag is set and the network is now usable.
 */
package com.zendetra.supers.booster.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zendetra.supers.booster.util.log.Loger;

class ConnectHandler extends Handler {
    final SmartTimer timer;

    ConnectHandler(SmartTimer timer, Looper looper) {
        super(looper);
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        if(timer.mWaitingForNetwork){
            if(NetworkUtil.isNetworkOK(timer.mContext)){
                String tag=TAG;
                if(!TextUtils.isEmpty(timer.mTag)){
                    tag=timer.mTag;
                }
                Loger.d(tag,"网络连接成功，执行任务");
                // Cleared before updateAlarm so later connectivity changes do not run the task
                // again.
                timer.mWaitingForNetwork=false;
                timer.updateAlarm();
            }
        }
    }

    private static final String TAG="SmartTimer";
}
