/*
 * Every interval milliseconds on one background thread, calls AppUtils.isBackToHome and
 * AppUtils.getFrontActivityAppPackageName and passes both readings to the listener through
 * onProgressUpdate. The listener is called on every poll, not only when a reading changes. The
 * constructor rejects a null listener and throws when Machine.HAS_SDK_LOLLIPOP is true. start and
 * stop create and cancel at most one task at a time.
 */
package com.zendetra.supers.booster.common;

import android.content.Context;

import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TopAppMonitor {
    /**
     * A single-thread executor runs one task at a time, so a task started right after stop waits
     * until the cancelled loop returns.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private TopAppMonitorTask task;
    private long interval = 1500;

    private Context context;
    private OnTopAppChangeListener listener;


    /**
     * interval is in milliseconds, since it goes straight to Thread.sleep; the two-argument
     * constructor uses 1500.
     */
    public TopAppMonitor(Context context, int interval, OnTopAppChangeListener listener) {
        if (listener == null) {
            throw new NullPointerException("OnTopAppListener can not be null");
        }
        if (Machine.HAS_SDK_LOLLIPOP) {
            throw new IllegalStateException("TopAppMonitor has no mean for above LOLIP!");
        }
        this.context = context;
        this.interval = interval;
        this.listener = listener;
    }

    public TopAppMonitor(Context context, OnTopAppChangeListener listener) {
        this(context, 1500, listener);
    }

    public interface OnTopAppChangeListener {
        void onTopAppChanged(boolean backToHome, String topPackageName);
    }

    /**
     * Pairs the two readings from one poll so that they reach the listener together in a single
     * progress update.
     */
    private class TopAppState {
        private boolean backToHome = false;
        private String packageName = "";

        public TopAppState(boolean backToHome, String topPackageName) {
            this.backToHome = backToHome;
            this.packageName = topPackageName;
        }

        public boolean isBackToHome() {
            return backToHome;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    private class TopAppMonitorTask extends AsyncTaskBase<Void, TopAppState, Void> {
        @Override
        protected Void doInBackground(Void... args) {
            while (!isCancelled()) {
                TopAppState topAppState = new TopAppState(AppUtils.isBackToHome(context.getApplicationContext()), AppUtils.getFrontActivityAppPackageName(context.getApplicationContext()));
                publishProgress(topAppState);
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException exception) {
                    // An interrupted sleep is only logged; the loop checks isCancelled again
                    // before polling.
                    Loger.d("TopAppMonitor", "MonitorTask:", exception);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(TopAppState... values) {
            super.onProgressUpdate(values);
            // Each publishProgress call passes one state, so only values[0] is read.
            listener.onTopAppChanged(values[0].isBackToHome(), values[0].getPackageName());
        }
    }

    public void start() {
        if (task == null) {
            task = new TopAppMonitorTask();
            task.executeOnExecutor(executor);
        }
    }

    public void stop() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }
}
