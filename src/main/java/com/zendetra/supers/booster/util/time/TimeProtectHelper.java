/*
 * Rate-limits updates: each true answer records the current time, and no further true answer comes
 * until more than the given number of milliseconds has passed since then.
 */
package com.zendetra.supers.booster.util.time;

public class TimeProtectHelper implements ITimeProtectHelper{

    private final long mProtectDuration;
    private long mLastUpdateTime;

    public TimeProtectHelper(long protectDuration){
        mProtectDuration = protectDuration;
    }

    @Override
    public boolean isNeedToUpdate() {
        boolean result = false;
        long now = System.currentTimeMillis();
        // Example: with a duration of 60000 and a true answer at 100000, a call at 160000 returns
        // false (not greater) and one at 160001 returns true.
        if(now - mLastUpdateTime > mProtectDuration){
            mLastUpdateTime = now;
            result = true;
        }
        return result;
    }
}
