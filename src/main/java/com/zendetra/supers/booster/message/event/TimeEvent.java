/*
 * Carries one long time value, set at construction and read through getTime.
 */
package com.zendetra.supers.booster.message.event;

public class TimeEvent {

    private long time;

    public TimeEvent(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
