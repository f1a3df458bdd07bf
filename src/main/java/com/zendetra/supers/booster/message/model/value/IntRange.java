/*
 * An inclusive integer range whose bounds may be given in either order.
 */
package com.zendetra.supers.booster.message.model.value;

public class IntRange {
    private int mMinValue;
    private int mMaxValue;

    public IntRange(int left, int right) {
        // Swapping keeps min below max: IntRange(10, 3) stores 3 and 10, and equal bounds hold
        // exactly one value.
        if (left < right) {
            mMinValue = left;
            mMaxValue = right;
        } else {
            mMinValue = right;
            mMaxValue = left;
        }
    }

    @Override
    public String toString() {
        return "IntValueRange{" +
                "mMinValue=" + mMinValue +
                ", mMaxValue=" + mMaxValue +
                '}';
    }

    public boolean contains(int value) {
        return value >= mMinValue && value <= mMaxValue;
    }
}
