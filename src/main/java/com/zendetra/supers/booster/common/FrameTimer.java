/*
 * Measures the time between successive tick calls and derives how long to wait so that frames
 * start about interval milliseconds apart. tick must run at the start of each frame; reset makes
 * the next tick act as the first.
 */
package com.zendetra.supers.booster.common;

import android.os.SystemClock;

/**
 *
 * 非常简易的帧率控制的计时器, 无法用于精准的计时
 *
 */
public class FrameTimer {
    /**
     * 两帧之间的间隔时间
     */
    private final long interval;

    /**
     * 这一帧的耗时
     */
    private long elapsed;

    /**
     * 下一帧的启动延时
     */
    private long delay;

    /**
     * 上一次执行{@link #tick()}时的时间
     *
     * @see android.os.SystemClock#elapsedRealtime()
     */
    private long lastTick;

    /**
     * 创建帧率控制的计时器
     *
     * @param interval 两帧之间的间隔时间
     */
    public FrameTimer(long interval) {
        this.interval = interval;
    }

    /**
     * 每帧开始前需要执行一次{@link #tick()}
     */
    public void tick() {
        // A lastTick of 0 marks the first tick after construction or reset: delay becomes 0, and
        // elapsed keeps its previous value.
        if (lastTick > 0) {
            elapsed = SystemClock.elapsedRealtime() - lastTick;
            // With an interval of 40 and an elapsed time of 15, delay is 25; an elapsed time of 55
            // gives -15, which the check below clamps to 0.
            delay = interval - elapsed;
        } else {
            delay = 0;
        }

        if (delay < 0) {
            delay = 0;
        }

        if (delay > interval) {
            delay = interval;
        }

        lastTick = SystemClock.elapsedRealtime();
    }

    /**
     * @return 这一帧的耗时
     */
    public long getElapsed() {
        return elapsed;
    }

    /**
     * @return 下一帧的启动延时
     */
    public long getDelay() {
        return delay;
    }

    /**
     * 重置时间信息
     */
    public void reset() {
        elapsed = 0;
        lastTick = 0;
        delay = 0;
    }
}
