/*
 * Single-constant enum whose done flag can be set but is read only by toString.
 */
package com.zendetra.supers.booster.function.clean.event;

public enum DeepCacheScanState {
    DeepCacheScanDoneEvent;

    private boolean done = false;

    public void setDone(boolean mIsDone) {
        this.done = mIsDone;
    }

    @Override
    public String toString() {
        return super.toString() + " : mIsDone=" + done + "}";
    }
}
