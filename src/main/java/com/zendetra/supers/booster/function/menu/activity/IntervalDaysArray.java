/*
 * Maps option keys 1 to 4 to the values 1, 3, 7 and 14; the keys start at 1, not 0.
 */
package com.zendetra.supers.booster.function.menu.activity;

import android.util.SparseIntArray;

final class IntervalDaysArray extends SparseIntArray {
    IntervalDaysArray() {
        put(1, 1);
        put(2, 3);
        put(3, 7);
        put(4, 14);
    }
}
