/*
 * Maps option keys 1 to 6 to the values 70 through 95 in steps of 5.
 */
package com.zendetra.supers.booster.function.menu.activity;

import android.util.SparseIntArray;

final class StorageLevelArray extends SparseIntArray {
    StorageLevelArray() {
        put(1, 70);
        put(2, 75);
        put(3, 80);
        put(4, 85);
        put(5, 90);
        put(6, 95);
    }
}
