/*
 * Maps option keys 1, 2 and 3 to the values 100, 300 and 500.
 */
package com.zendetra.supers.booster.function.menu.activity;

import android.util.SparseIntArray;

final class JunkSizeArray extends SparseIntArray {
    JunkSizeArray() {
        put(1, 100);
        put(2, 300);
        put(3, 500);
    }
}
