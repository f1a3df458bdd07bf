package com.zendetra.supers.booster.function.clean.event;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.CleanStateManager;
import com.zendetra.supers.booster.function.clean.bean.CleanCategory;

/**
 * Running total of everything the junk scan found in one category, selected or not. The totals
 * live on the shared constants, like the other scan state enums of this package.
 */
public enum CleanSizeKind {
    CacheSize,
    ResidueFileSize,
    TempFileSize,
    APKFileSize,
    BigFileSize,
    AdSize,
    MemoryFileSize,
    BigFolderSize;

    private long size;

    /**
     * True when the last change moved the total; a change by 0 is not worth a bus event.
     */
    private boolean changed;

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

    /**
     * Used from outside the scan (the big file page), so the change is posted at once.
     */
    public void addSize(long delta) {
        CleanStateManager.getInstance().postSize(this, delta);
    }

    public boolean isChanged() {
        return changed;
    }

    public static CleanSizeKind fromCategory(CleanCategory category) {
        switch (category) {
            case RESIDUE:
                return ResidueFileSize;
            case TEMP:
                return TempFileSize;
            case APK:
                return APKFileSize;
            case BIG_FILE:
                return BigFileSize;
            case AD:
                return AdSize;
            case MEMORY:
                return MemoryFileSize;
            case BIG_FOLDER:
                return BigFolderSize;
            default:
                // APP_CACHE and SYS_CACHE both count as cache.
                return CacheSize;
        }
    }

    /**
     * Called once every scan is done: each junk kind is posted with its final total, so a view
     * that missed a change still shows the right size.
     */
    public static void finish() {
        for (CleanSizeKind kind : new DefaultCleanTypeSet()) {
            BCleanerApplication.getEventBus().postSticky(kind);
        }
    }

    public static void reset() {
        for (CleanSizeKind kind : values()) {
            kind.size = 0;
            kind.changed = false;
        }
    }
}
