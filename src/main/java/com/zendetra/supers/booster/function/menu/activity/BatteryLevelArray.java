/*
 * Maps option keys 1, 2 and 3 to the fixed values 85, 90 and 95.
 */
package com.zendetra.supers.booster.function.menu.activity;

import android.util.SparseIntArray;

final class BatteryLevelArray extends SparseIntArray {
    BatteryLevelArray() {
        put(1, 85);
        put(2, 90);
        put(3, 95);
    }
}
