/*
 * Holds a done flag, false by default, that can be set and is exposed only through toString.
 */
package com.zendetra.supers.booster.function.clean.event;

public class JunkScanDoneEvent {

    private boolean done = false;

    public void setDone(boolean mIsDone) {
        this.done = mIsDone;
    }

    @Override
    public String toString() {
        return "CleanJunkScanDoneEvent{"
            + "mIsDone=" + done
            + '}';
    }
}
