/*
 * Stores a start and end int plus an inclusive flag; bounds are kept as given, so start may exceed
 * end, as in IntRange(5, 1).
 */
package com.zendetra.supers.booster.event;

public class IntRange {

    private int start;
    private int end;
    private boolean inclusive = false;

    public IntRange(int begin, int end, boolean inclusive) {
        start = begin;
        this.end = end;
        this.inclusive = inclusive;
    }

    /**
     * Delegates with inclusive false, so IntRange(1, 5) equals IntRange(1, 5, false) in content.
     */
    public IntRange(int begin, int end) {
        this(begin, end, false);
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

}
