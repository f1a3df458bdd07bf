/*
 * Two app types, each with a mutable done flag; as enum singletons, a flag set anywhere stays
 * visible process-wide.
 */
package com.zendetra.supers.booster.function.clean.event;

public enum AppType {
    WHATSAPP,
    FACEBOOK;

    private boolean done = false;

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean mIsDone) {
        this.done = mIsDone;
    }

    @Override
    public String toString() {
        return super.toString() + " : mIsDone=" + done + "}";
    }
}
