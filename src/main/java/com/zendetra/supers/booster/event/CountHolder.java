/*
 * Carries an int fixed at construction; the zero initializer is always overwritten.
 */
package com.zendetra.supers.booster.event;

public class CountHolder {

    private int count = 0;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}
