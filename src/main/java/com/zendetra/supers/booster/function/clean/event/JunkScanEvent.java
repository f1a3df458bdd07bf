package com.zendetra.supers.booster.function.clean.event;

import com.zendetra.supers.booster.function.clean.bean.CleanCategory;

/**
 * One event per part of the junk scan. Each carries a done flag on its shared constant, which
 * CleanStateManager sets before posting it.
 */
public enum JunkScanEvent {
    SDCardScanDoneEvent,
    ResidueScanDoneEvent,
    SysCacheScanDoneEvent,
    AppCacheScanDoneEvent,
    AdScanDoneEvent,
    AppMemoryScanDoneEvent;

    private boolean done = false;

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public static boolean allDone() {
        boolean result = true;
        for (JunkScanEvent event : values()) {
            result &= event.isDone();
        }
        return result;
    }

    public static boolean isScanFinished() {
        return allDone();
    }

    /**
     * A group is enabled once the scan part that fills it is done.
     */
    public static boolean isEnabled(CleanCategory category) {
        switch (category) {
            case APP_CACHE:
            case SYS_CACHE:
                return AppCacheScanDoneEvent.done && SysCacheScanDoneEvent.done;
            case RESIDUE:
                return ResidueScanDoneEvent.done;
            case AD:
                return AdScanDoneEvent.done;
            case MEMORY:
                return AppMemoryScanDoneEvent.done;
            default:
                // Temporary files, APKs and big files come from the storage walk.
                return SDCardScanDoneEvent.done;
        }
    }

    public static void reset() {
        for (JunkScanEvent event : values()) {
            event.setDone(false);
        }
    }
}
