package com.zendetra.supers.booster.message.model.value;

/**
 * A range of long values, such as the memory or storage sizes a message is meant for.
 */
public class LongRange {
    private long mMinValue;
    private long mMaxValue;

    /**
     * Bounds are put in order here, as IntRange does, so LongRange(5, 2) covers 2 to 5.
     */
    public LongRange(long left, long right) {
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
        return "LongValueRange{" +
                "mMinValue=" + mMinValue +
                ", mMaxValue=" + mMaxValue +
                '}';
    }

    /**
     * Both bounds inclusive.
     */
    public boolean contains(long value) {
        return value >= mMinValue && value <= mMaxValue;
    }
}
