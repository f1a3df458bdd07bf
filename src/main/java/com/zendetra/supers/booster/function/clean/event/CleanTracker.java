package com.zendetra.supers.booster.function.clean.event;

import com.zendetra.supers.booster.function.clean.JunkResultHolder;
import com.zendetra.supers.booster.function.clean.bean.CleanCategory;

/**
 * Tracks which group progress wheels have reached the end. APK and big file groups have none. The
 * clean screen acts once every tracked group has reported.
 */
public enum CleanTracker {
    APP_CACHE,
    RESIDUE,
    AD,
    TEMP,
    MEMORY;

    private boolean reported = false;

    private boolean tracked = true;

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public static CleanTracker forCategory(CleanCategory category) {
        switch (category) {
            case RESIDUE:
                return RESIDUE;
            case AD:
                return AD;
            case TEMP:
                return TEMP;
            case MEMORY:
                return MEMORY;
            default:
                return APP_CACHE;
        }
    }

    /**
     * Starts a new round. The memory group is listed only when the memory scan is enabled, so only
     * then is it waited for.
     */
    public static void track() {
        for (CleanTracker tracker : values()) {
            tracker.reported = false;
            tracker.tracked = tracker != MEMORY || JunkResultHolder.getInstance().isScanEnabled();
        }
    }

    public static boolean isFinished() {
        for (CleanTracker tracker : values()) {
            if (tracker.tracked && !tracker.reported) {
                return false;
            }
        }
        return true;
    }

    public static void reset() {
        for (CleanTracker tracker : values()) {
            tracker.reported = false;
        }
    }
}
