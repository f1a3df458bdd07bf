package com.zendetra.supers.booster.function.clean.scan;

/**
 * Shared state of the deep clean scan tasks. The lifecycle calls go to the start, cancel and
 * onTaskSwitch hooks, which each task fills in.
 */
public abstract class BaseCleanTask {
    protected volatile boolean scanning;
    protected volatile boolean cancelled;
    protected volatile boolean switched;

    public boolean isScanning() {
        return scanning;
    }

    public void startScan() {
        start();
    }

    public void stopScan() {
        cancel();
    }

    public void switchScan() {
        onTaskSwitch();
    }

    /**
     * A task that drives startScan, stopScan and switchScan itself, as DeepCacheScanManager does,
     * leaves these hooks as they are.
     */
    public void start() {
    }

    public void cancel() {
    }

    public void onTaskSwitch() {
    }
}
