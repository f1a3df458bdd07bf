/*
 * Runs a loop on the given looper. Once started, each message ticks a FrameTimer, passes the
 * elapsed milliseconds to every TickListener, and reposts itself after the timer's delay. The
 * running flag is true while the loop is stopped and false while it runs. lock guards the timer
 * and the listener list.
 */
package com.zendetra.supers.booster.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 以固定帧率执行的时间循环
 *
 */
public class TimerLoop {
    private final FrameTimer timer;
    private final Handler handler;

    /**
     * The flag starts as true, so nothing runs until start is called.
     */
    private volatile boolean running = true;

    private final List<TickListener> listeners = new ArrayList<TickListener>();
    private final List<TickListener> tempListeners = new ArrayList<TickListener>();
    /** 引用时间循环数据 **/
    private final Object lock = new Object();

    /**
     * 创建时间循环
     *
     * @param looper   这个循环内需要的looper
     * @param interval 循环的间隔时间
     */
    public TimerLoop(Looper looper, long interval) {
        timer = new FrameTimer(interval);
        handler = new LoopHandler(looper);
    }

    /**
     * 处理每一帧的循环消息
     */
    private class LoopHandler extends Handler {
        public LoopHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message handled after stop does nothing and posts no successor, which ends the
            // loop.
            if (!running) {
                long delay;

                synchronized (lock) {
                    // 时间循环计算
                    timer.tick();

                    long elapsed = timer.getElapsed();
                    // The first frame after start reports an elapsed time of 0, because reset
                    // cleared it and the first tick leaves it unchanged.
                    notifyListeners(elapsed);

                    // 延迟时间
                    delay = timer.getDelay();
                }

                // 派发的下一次帧循环
                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    }

    /**
     * 开始循环
     *
     * <p>
     * 如果有部分功能需要在时间循环前初始化, 请新建handler, 将初始化代码post到handler的子线程执行,
     * 子线程执行完成后调用这个方法
     * </p>
     */
    public final void start() {
        // Calling start while the loop is already active returns early, so a second message chain
        // is never posted.
        if (!running) {
            return;
        }

        running = false;

        synchronized (lock) {
            timer.reset();
        }

        handler.sendMessage(handler.obtainMessage(1));
    }

    /**
     * 停止循环
     */
    public final void stop() {
        if (running) {
            return;
        }

        // A frame already in progress on another thread may still post one more message; that
        // message sees the flag and stops.
        running = true;

        // 终止所有等待处理的消息
        handler.removeMessages(1);
    }

    public void addListener(TickListener tl) {
        if (tl != null) synchronized (lock) {
            if (!listeners.contains(tl)) {
                listeners.add(tl);
            }
        }
    }

    private void notifyListeners(long dt) {
        // Iterating over a copy lets a listener call addListener from onTick, re-entering the lock
        // on the same thread, without disturbing this pass.
        tempListeners.addAll(listeners);
        for (TickListener tl : tempListeners) {
            tl.onTick(dt);
        }
        tempListeners.clear();
    }

    /**
     * 循环监听器
     *
     */
    public interface TickListener {
        /**
         * 每次循环时回调的方法
         *
         * @param dt 两次更新间隔时间
         */
        void onTick(long dt);
    }
}
