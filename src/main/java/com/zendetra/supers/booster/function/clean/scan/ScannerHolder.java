package com.zendetra.supers.booster.function.clean.scan;

import android.content.Context;

import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.common.task.CleanLifecycle;
import com.zendetra.supers.booster.function.clean.CleanStateManager;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * Holds the junk scanner and the WhatsApp and Facebook scan, and starts, stops and resets them
 * for CleanManager.
 */
public class ScannerHolder {
    private static ScannerHolder instance;

    private final Context context;
    private final CleanScanner cleanScanner;
    private final DeepCacheScanManager deepScanManager;

    public static synchronized ScannerHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ScannerHolder(context);
        }
        return instance;
    }

    private ScannerHolder(Context context) {
        this.context = context.getApplicationContext();
        cleanScanner = new CleanScanner(this.context);
        deepScanManager = new DeepCacheScanManager(this.context);
        deepScanManager.setObserver(new DeepScanObserver());
    }

    public CleanScanner getCleanScanner() {
        return cleanScanner;
    }

    public DeepCacheScanManager getCleanManager() {
        return deepScanManager;
    }

    public void start() {
        cleanScanner.start();
    }

    public void stop() {
        cleanScanner.stop();
        if (deepScanManager.isScanning()) {
            deepScanManager.stopScan();
        }
    }

    /**
     * Empties the junk results and sizes.
     */
    public void clear() {
        cleanScanner.clear();
    }

    /**
     * Cleans the system caches, which only the system can delete, and drops them from the results.
     */
    public void cleanJunk() {
        CacheManager.clearCache(context);
        cleanScanner.clearSystemCaches();
    }

    /**
     * Throws the old results away and scans again, as the clean screen does when its results are
     * stale.
     */
    public void cleanBatch() {
        cleanScanner.clear();
        CleanStateManager.getInstance().onScanStarted();
        cleanScanner.start();
    }

    /**
     * Scans the WhatsApp and Facebook folders again, whatever the last scan found.
     */
    public void cleanAll() {
        deepScanManager.reset();
        if (!deepScanManager.isScanning()) {
            deepScanManager.startScan();
        }
    }

    /**
     * The deep scan posts its own done events through CleanStateManager; here it is only logged.
     */
    private static class DeepScanObserver implements ScanObserver {
        @Override
        public void onScanCompleted(CleanLifecycle observable) {
            Loger.i("CleanManager_Scan", "DeepCache扫描完成");
        }

        @Override
        public void onScanPaused(CleanLifecycle observable) {
            Loger.i("CleanManager_Scan", "DeepCache扫描暂停");
        }
    }
}
