package com.zendetra.supers.booster.function.clean.event;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.bean.CleanCategory;

/**
 * Selected size of each junk category: what a clean would free. Like CleanSizeKind the values live
 * on the shared constants; the sums below are what the clean screen and the popups show.
 */
public enum JunkSizeCalculator {
    CacheSize,
    ResidueFileSize,
    TempFileSize,
    APKFileSize,
    BigFileSize,
    AdSize,
    MemoryFileSize;

    private long size;

    private boolean changed;

    /**
     * False while a scan is still adding sizes; set by stop() once every scan is done.
     */
    private static boolean stopped = false;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        changed = this.size != size;
        this.size = size;
    }

    public void add(long delta) {
        setSize(size + delta);
    }

    public boolean isChanged() {
        return changed;
    }

    public static JunkSizeCalculator forCategory(CleanCategory category) {
        switch (category) {
            case RESIDUE:
                return ResidueFileSize;
            case TEMP:
                return TempFileSize;
            case APK:
                return APKFileSize;
            case BIG_FILE:
            case BIG_FOLDER:
                return BigFileSize;
            case AD:
                return AdSize;
            case MEMORY:
                return MemoryFileSize;
            default:
                return CacheSize;
        }
    }

    /**
     * Sum of every category's selected size, memory included.
     */
    public static long getTotalSize() {
        long total = 0L;
        for (JunkSizeCalculator calculator : new CleanItemSet()) {
            total += calculator.size;
        }
        return total;
    }

    /**
     * Selected size with or without the running apps' memory; the file-only figure is what the
     * storage cards show.
     */
    public static long getJunkSize(boolean withMemory) {
        long total = getTotalSize();
        return withMemory ? total : total - MemoryFileSize.size;
    }

    /**
     * 0 until the scan has stopped, so a countdown never runs ahead of a scan still counting.
     */
    public static long getCurrentJunkSize() {
        return stopped ? getTotalSize() : 0L;
    }

    /**
     * Posts every calculator again, so the views re-read the sizes after a delete changed them.
     */
    public static void refreshSizes() {
        for (JunkSizeCalculator calculator : new CleanItemSet()) {
            BCleanerApplication.getEventBus().postSticky(calculator);
        }
    }

    public static void stop() {
        stopped = true;
        refreshSizes();
    }

    public static void reset() {
        stopped = false;
        for (JunkSizeCalculator calculator : values()) {
            calculator.size = 0;
            calculator.changed = false;
        }
    }
}
