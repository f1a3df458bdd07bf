/*
 * Polls AppUtils.isBackToHome every 500 ms on a single pooled thread and hands each reading to
 * onProgressUpdate, which calls the listener after two consecutive true readings. start creates a
 * task only when none exists, and stop cancels it and drops it. count is shared by the progress
 * callback and setCount.
 */
package com.zendetra.supers.booster.common;

import android.content.Context;

import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackToHomeMonitor {
    private final Executor executor = newMonitorExecutor();
    private BackToHomeMonitorTask task;

    private Context context;
    private OnBackToHomeListener listener;

    private int count = 0;

    public BackToHomeMonitor(Context context) {
        this.context = context;
    }

    /**
     * The pool has one core thread that may time out, so the thread exits after a second of
     * idling. Because tasks run one at a time, a task started right after stop waits until the
     * cancelled loop returns.
     */
    private static Executor newMonitorExecutor() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public void setListener(OnBackToHomeListener listener) {
        this.listener = listener;
    }

    public interface OnBackToHomeListener {
        void onBackToHome();
    }

    private class BackToHomeMonitorTask extends AsyncTaskBase<Void, Boolean, Void> {
        @Override
        protected Void doInBackground(Void... args) {
            while (!isCancelled()) {
                publishProgress(AppUtils.isBackToHome(context.getApplicationContext()));

                try {
                    // An interruption is only logged; the loop checks isCancelled again before the
                    // next poll.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Loger.d("BackToHomeMonitor", "MonitorTask:", e);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);


            // Readings true, true raise count to 1 and then 2, which fires the listener and resets
            // count. Readings true, false reset count to 0, so a lone true reading never fires the
            // listener.
            if (!isCancelled() && values[0]) {
                count++;
                if ((count > 1) && (listener != null)) {
                    listener.onBackToHome();
                    count = 0;
                }
            } else {
                count=0;
            }
        }
    }

    public void start() {
        if (task == null) {
            task = new BackToHomeMonitorTask();
            task.executeOnExecutor(executor);
        }
    }

    public void stop() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    public void setCount(int count) {
        this.count = count;
    }
}
