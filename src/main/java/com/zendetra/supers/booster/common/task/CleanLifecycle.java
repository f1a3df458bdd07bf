package com.zendetra.supers.booster.common.task;

/**
 * A scan task that DeepCacheScanManager runs one after another.
 */
public interface CleanLifecycle {

    boolean isScanning();

    void startScan();

    void stopScan();

    void switchScan();
}
