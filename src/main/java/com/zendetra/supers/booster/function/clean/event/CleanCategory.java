/*
 * Three cleaning categories, each with a process-wide done flag, since enum constants are single
 * instances.
 */
package com.zendetra.supers.booster.function.clean.event;

public enum CleanCategory {
    RESIDUE,
    APP_CACHE,
    AD;

    private boolean done = false;

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean mIsDone) {
        this.done = mIsDone;
    }

    /**
     * True only when every category's flag is set.
     */
    public static boolean allDone() {
        boolean result = true;
        for (CleanCategory c : CleanCategory.values()) {
            result &= c.isDone();
        }
        return result;
    }

    public boolean isResidue() {
        return this.equals(CleanCategory.RESIDUE);
    }
}
