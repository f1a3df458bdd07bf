/*
 * Mutable mode, starting at 1, and index, starting at 0, with plain getters and setters and no
 * range checks.
 */
package com.zendetra.supers.booster.function.shuffle.model;

public class ShuffleState {
    private int mode = 1;
    private int index = 0;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
