package com.zendetra.supers.booster.function.rate.event;

/**
 * Posted after a job that may earn a rate prompt. type is the rate dialog type (2 after a junk
 * clean) and size the bytes the job freed.
 */
public class RatePromptEvent {
    public final int type;
    public final long size;

    public RatePromptEvent(int type, long size) {
        this.type = type;
        this.size = size;
    }
}
