package com.zendetra.supers.booster.util;

import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

/**
 * Tells a repeated tap from a real one: a click on the same id within the limit time of the last
 * counted click is quick and is not counted.
 */
public class QuickClickGuard {

    private long mLimitTime = 500L;
    private final SparseArray<Long> mLastClickTimes = new SparseArray<Long>();

    public void setLimitTime(long limitTime) {
        mLimitTime = limitTime;
    }

    public boolean isQuickClick(View view) {
        return isQuickClick(view.getId());
    }

    public boolean isQuickClick(int id) {
        long now = SystemClock.elapsedRealtime();
        Long last = mLastClickTimes.get(id);
        if (last != null && now - last < mLimitTime) {
            return true;
        }
        mLastClickTimes.put(id, now);
        return false;
    }
}
