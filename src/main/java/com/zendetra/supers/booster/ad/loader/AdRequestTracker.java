/*
 * Keeps per-entrance request state in SparseArrays keyed by request id. markRequesting stores the
 * start time, the loading marker 11 and the load count, then schedules a RequestTimeoutTask for 20
 * s later on the main thread. That task, or onRequestFinished, changes the marker to 12.
 * isReadyToShow is true only if the last request began less than the timeout ago (3000 ms when
 * none is stored) and the load counts are not blocked.
 */
package com.zendetra.supers.booster.ad.loader;

import android.util.SparseArray;

import com.zendetra.supers.booster.ad.loader.state.AdCounter;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.util.AppUtils;

public class AdRequestTracker {

    /**
     * Per-request timeout in milliseconds. A missing entry means 3000.
     */
    private SparseArray<Long> timeouts = new SparseArray<>();

    /**
     * Package-private so that RequestTimeoutTask can read the same state.
     */
    SparseArray<AdCounter> states = new SparseArray<>();

    /**
     * A missing entry counts as not dismissed.
     */
    private SparseArray<Boolean> dismissed = new SparseArray<>();

    /**
     * 判断某个入口距上次请求是否仍在有效时间内，且未被拦截.
     */
    public boolean isReadyToShow(int reqId, final int loadCount) {
        boolean ready;

        // Example: a request marked at time t with load count 2 and checked at t+2500 is within
        // 3000 ms. It is still not ready if this call passes load count 1.
        if (isWithinTimeout(reqId)) {
            ready = !isBlocked(reqId, loadCount);
        } else {
            ready = false;
        }
        return ready;
    }

    /**
     * 判断距离上次请求，是否仍在广告请求超时时间内
     */
    private boolean isWithinTimeout(int requestId){
        //请求超时时间设置

        //默认广告请求时间为3秒
        long timeout = timeouts.get(requestId) == null ? 3000 : timeouts.get(requestId);

        // With no AdCounter the entrance was never requested, so it is never inside the timeout.
        if(states.get(requestId) != null){
            return (System.currentTimeMillis() - states.get(requestId).getLastTime()) < timeout;
        }
        return false;
    }

    /**
     * 上次请求的加载次数为2且本次加载次数为1时拦截
     */
    private boolean isBlocked(int requestId, final int loadCount) {

        boolean result = false;

        if (states.get(requestId) != null) {

            result = states.get(requestId).getLoadCount() == 2 && loadCount == 1;
        }

        return result;
    }

    /**
     * 开始发起广告请求，标志在案.
     */
    public void markRequesting(int reqId, final int loading_count) {
        AdCounter lastAdCounter;
        // An existing AdCounter is reused, so any field not set below keeps its old value.
        if (states.get(reqId) == null) {
            lastAdCounter = new AdCounter();
        } else {
            lastAdCounter = states.get(reqId);
        }

        long lastTime = System.currentTimeMillis();
        lastAdCounter.setLastTime(lastTime);
        int showCount = 11;// 广告加载中的标志
        lastAdCounter.setShowCount(showCount);
        lastAdCounter.setLoadCount(loading_count);

        // The start time goes into the delayed task, so the task can skip itself if a newer
        // request replaces this one.
        states.put(reqId, lastAdCounter);

        // 20秒后加载没结束，也强制标注结束
        BCleanerApplication.postToMainThreadDelayed(new RequestTimeoutTask(this, reqId, lastTime), 20000);
    }

    /**
     * 广告读取成功.
     */
    public void onRequestFinished(int reqId) {
        markFinished(reqId);
    }




    /**
     * Does nothing when the entrance has no state or is already at 12. Package-private so the
     * timeout task can call it.
     */
    final void markFinished(int reqId) {
        if (states != null && states.get(reqId) != null
                && states.get(reqId).getShowCount() != 12) {
            int showCount = 12;// 广告加载完毕的标志
            // 清除目前正在加载的广告的状态，等待下次加载
            states.get(reqId).setShowCount(showCount);
        }
    }


    /**
     * 获取用户安装app 几天
     * @return
     */
    public int getDaysSinceInstall() {
        long installTime = AppUtils
                .getAppFirstInstallTime(BCleanerApplication.getAppContext(), "com.zendetra.supers.booster");
        // Falls back to the stored first-start time when the install time is 0. If both are 0 it
        // returns 99. Otherwise integer division truncates, so 36 hours gives 129600000 / 86400000
        // = 1.
        if (installTime == 0) {
            installTime = AppComponents.getInstance().getSettingsCache().getLong("key_first_start_app_time", 0L);
        }
        long passTime = 0;
        if (installTime == 0) {
            passTime = 99;
        } else {
            passTime = (System.currentTimeMillis() - installTime) / (1000 * 60 * 60 * 24);//计算天数
        }
        return (int) passTime;
    }

    public boolean isDismissed(int reqId) {
        // Checking for null first avoids unboxing a missing Boolean.
        return dismissed.get(reqId) != null && dismissed.get(reqId);
    }

    public void resetDismissed(int reqId) {
        dismissed.put(reqId, false);
    }

    public long getRequestTime(int reqId) {
        // Needs markRequesting to have run for reqId first; otherwise states.get returns null
        // here.
        return states.get(reqId).getLastTime();
    }
}
