package com.zendetra.supers.booster.function.boost.accessibility.model;

public class RetryCounter {
    /**
     * The initializer 2 is always overwritten by the constructor argument.
     */
    private int count = 2;

    public RetryCounter(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
