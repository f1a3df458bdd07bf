/*
 * Runs the deep cache scan as a chain of sub-scanners, a WhatsApp cleaner and then a Facebook
 * cleaner, and reports to one ScanObserver. startScan launches the first sub-scanner. Each
 * sub-scanner calls back onScanCompleted on this manager, which starts the next one in list order.
 * After the last one, it notifies the observer and the state manager instead. The switched and
 * cancelled flags set by switchScan and stopScan end the chain early at the next completion. The
 * observer is used without a null check, so setObserver has to be called before any sub-scanner
 * reports back.
 */
package com.zendetra.supers.booster.function.clean.scan;

import android.content.Context;

import com.zendetra.supers.booster.common.task.CleanLifecycle;
import com.zendetra.supers.booster.function.clean.CleanStateManager;
import com.zendetra.supers.booster.function.clean.deep.facebook.FacebookDeepCleanManager;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.WhatsAppCleaner;
import com.zendetra.supers.booster.function.clean.event.AppType;
import com.zendetra.supers.booster.function.clean.event.DeepCacheScanState;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;

public class DeepCacheScanManager extends BaseCleanTask implements CleanLifecycle, ScanObserver {
    private ScanObserver observer;
    private WhatsAppCleaner whatsAppCleaner;
    private FacebookDeepCleanManager facebookCleaner;
    private Context context;
    /**
     * Start time of the last scan in epoch milliseconds. The initial 0 makes the first isScanDue
     * return true.
     */
    private long lastScanTime = 0;
    private CleanStateManager stateManager;
    /**
     * Sub-scanners in run order; a scanner's position in this list decides which one
     * onScanCompleted starts next.
     */
    private List<CleanLifecycle> tasks = new ArrayList<>();

    public DeepCacheScanManager(Context c) {
        this.context = c.getApplicationContext();
        this.stateManager = CleanStateManager.getInstance();
        initScanners();
    }

    private void initScanners() {
        this.whatsAppCleaner = new WhatsAppCleaner(this.context);
        this.facebookCleaner = new FacebookDeepCleanManager(this.context);
        // Both sub-scanners report to this manager, which is how onScanCompleted and onScanPaused
        // learn of their progress.
        this.whatsAppCleaner.setListener(this);
        this.facebookCleaner.setCallback(this);
        this.tasks.add(this.whatsAppCleaner);
        this.tasks.add(this.facebookCleaner);
    }

    /**
     * Clears the throttle, so the next isScanDue returns true, and marks the deep-scan event and
     * every AppType as not done.
     */
    public void reset() {
        this.lastScanTime = 0;
        DeepCacheScanState.DeepCacheScanDoneEvent.setDone(false);
        for (AppType appType : AppType.values()) {
            appType.setDone(false);
        }
    }

    public WhatsAppCleaner getWhatsappScanner() {
        return this.whatsAppCleaner;
    }

    public FacebookDeepCleanManager getFacebookScanner() {
        return this.facebookCleaner;
    }

    public void setObserver(ScanObserver o) {
        this.observer = o;
    }

    // Allows a new scan at most once every five minutes.
    public boolean isScanDue() {
        // Example: with the last scan at time t, a call at t+300000 still returns false, while a
        // call at t+300001 returns true and moves lastScanTime to that moment.
        long c = System.currentTimeMillis();
        if (c - this.lastScanTime <= 300000) {
            return false;
        }
        this.lastScanTime = c;
        return true;
    }

    @Override
    public void startScan() {
        // The time is stamped even when the task list is empty, which still blocks isScanDue for
        // five minutes.
        this.lastScanTime = System.currentTimeMillis();
        Loger.w("CleanManager_Scan", "真正开始DeepCache扫描");
        if (!this.tasks.isEmpty()) {
            this.scanning = true;
            CleanLifecycle cleanLifecycle = this.tasks.get(0);
            // A first scanner that is already running is left alone rather than restarted.
            if (!cleanLifecycle.isScanning()) {
                cleanLifecycle.startScan();
            }
        }
    }

    @Override
    public void stopScan() {
        this.cancelled = true;
        if (!this.tasks.isEmpty()) {
            // Only the running scanner (or the first if none runs) is stopped; onScanCompleted
            // sees the cancelled flag and does not start the next one.
            runningTask().stopScan();
        }
    }

    @Override
    public void switchScan() {
        Loger.e("CleanManager_Scan", "切换任务到: Deep");
        // The flag is read when the current sub-scanner completes, and it makes the chain pause
        // instead of advancing.
        this.switched = true;
        if (!this.tasks.isEmpty()) {
            runningTask().switchScan();
        }
    }

    /**
     * Returns the first sub-scanner that reports scanning, or else the first in the list. Callers
     * check that the list is non-empty, because get(0) would throw on an empty list.
     */
    private CleanLifecycle runningTask() {
        for (CleanLifecycle task : this.tasks) {
            if (task.isScanning()) {
                return task;
            }
        }
        return this.tasks.get(0);
    }

    @Override
    public void onScanPaused(CleanLifecycle o) {
        if (!this.tasks.isEmpty()) {
            this.switched = false;
            // A pause from any sub-scanner is passed up as a pause of the whole manager, and
            // switched, scanning and cancelled are all reset.
            this.observer.onScanPaused(this);
            this.scanning = false;
            this.cancelled = false;
        }
    }

    // Runs the sub-scanners one after another unless switched away or cancelled.
    @Override
    public void onScanCompleted(CleanLifecycle o) {
        if (!this.tasks.isEmpty()) {
            // Example with two scanners: WhatsApp completing gives index 0, so Facebook starts
            // unless switched or cancelled is set; Facebook completing gives index 1, the last,
            // which finishes the chain.
            int indexOf = this.tasks.indexOf(o);
            CleanLifecycle cleanLifecycle;
            if (indexOf == this.tasks.size() - 1) {
                this.switched = false;
                this.observer.onScanCompleted(this);
                this.stateManager.onDeepCacheScanDone();
                this.scanning = false;
                this.cancelled = false;
            } else if (this.switched) {
                this.switched = false;
                this.observer.onScanPaused(this);
                this.scanning = false;
            } else if (this.cancelled) {
                this.cancelled = false;
                this.scanning = false;
            } else {
                cleanLifecycle = this.tasks.get(indexOf + 1);
                if (!cleanLifecycle.isScanning()) {
                    cleanLifecycle.startScan();
                }
            }
        }
    }
}
