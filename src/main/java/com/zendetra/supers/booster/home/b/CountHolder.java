package com.zendetra.supers.booster.home.b;

/**
 * A RO container of integer.
 */
public class CountHolder {

    private int count;

    /**
     * The count starts at 0, and this class has no way to change it.
     */
    public int getCount() {
        return count;
    }
}
