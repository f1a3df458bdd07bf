package com.zendetra.supers.booster.message.bean;

/**
 * 通过调用{@link #isDue()}来判断是否到期之前预设的时间
 */
public class ThrottleTimer {

    private final long interval;
    /**
     * Zero means isDue has never returned true, so the next call is due.
     */
    private long lastTime;

    /**
     * Creates a new instance
     *
     * @param interval 时间间隔，单位是毫秒。
     *                 interval == -2: 判断都是到期状态
     *                 interval == -1: 第一次调用{@link #isDue()}为到期状态，之后都是未到期状态
     *                 interval >= 0: 第一次调用{@link #isDue()}为到期状态，若调用{@link #isDue()} 间隔不大于{@link #interval}为未到期状态
     *                 interval < 0 ( not -1 or -2 ): other not suport
     */
    public ThrottleTimer(long interval) {
        this.interval = interval;
    }

    /**
     * 获取是否到期
     *
     * @return true:到期了
     */
    public boolean isDue() {
        // With -2, every call is due and lastTime is never touched.
        if (interval != -2) {
            long nowTime = System.currentTimeMillis();
            // The test is strictly greater. Example with interval 1000 and the last due call at
            // 5000: a call at 6000 is not due, one at 6001 is.
            if (lastTime == 0 || (interval != -1 && nowTime > (lastTime + interval))) {
                lastTime = nowTime;
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
