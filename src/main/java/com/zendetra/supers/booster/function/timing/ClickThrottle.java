/*
 * Gates clicks behind a ready flag that starts true, except for plan_h user "h". That user stays
 * blocked until schedule is called and delayMillis has passed on the main thread.
 */
package com.zendetra.supers.booster.function.timing;

import com.zendetra.supers.booster.abtest.ABTest;
import com.zendetra.supers.booster.application.BCleanerApplication;

public class ClickThrottle {

    /**
     * This default is always overwritten by the constructor argument.
     */
    private long delayMillis = 1000;
    boolean ready = false;

    public ClickThrottle(long delayMillis) {
        this.delayMillis = delayMillis;
        ready = true;
        if (ABTest.getInstance().isTestPlan("plan_h") && ABTest.getInstance().isTestUser("h")) {
            // 实验组默认不可点击
            ready = false;
        }
    }

    /**
     * No-op once ready. Calling it twice while blocked posts two tasks, but each one only sets the
     * flag.
     */
    public void schedule() {
        if (!ready) {
            BCleanerApplication.postToMainThreadDelayed(new ClickThrottleTask(this), delayMillis);
        }
    }

    public boolean isReady() {
        return ready;
    }

}
