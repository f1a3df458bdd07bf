/*
 * On each timer tick, asks AppUtils whether the home screen is in front, and posts BoolState.TRUE
 * or BoolState.FALSE on the application event bus only when that answer differs from the previous
 * tick's.
 */
package com.zendetra.supers.booster.service;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.TimerLoop;
import com.zendetra.supers.booster.event.BoolState;
import com.zendetra.supers.booster.util.AppUtils;

public class BackToHomeChecker implements TimerLoop.TickListener{


    /**
     * Last answer seen. It starts false, so a first tick that finds home posts TRUE, while a first
     * tick that does not find home posts nothing.
     */
    private volatile boolean backToHome;

    private Context context;

    public BackToHomeChecker(Context context) {

        // Keeping the application context means this checker does not hold the caller's Activity
        // or Service alive.
        this.context = context.getApplicationContext();
    }



    private void updateBackToHomeState() {
        boolean wasBackToHome = backToHome;
        backToHome = isBackToHome();

        if (wasBackToHome != backToHome) {
            if (backToHome) {
                BCleanerApplication.getEventBus().post(BoolState.TRUE);
            } else {
                BCleanerApplication.getEventBus().post(BoolState.FALSE);
            }
        }
    }

    public void release() {
    }

    private boolean isBackToHome() {
        return AppUtils.isBackToHomeAboveLollipop(context);
    }


    @Override
    public void onTick(long timeStamp) {
        updateBackToHomeState();
    }
}
