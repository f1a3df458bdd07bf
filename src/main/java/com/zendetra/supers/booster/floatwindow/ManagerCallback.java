/*
 * FloatCallback that only keeps a reference to its FloatWindowManager.
 */
package com.zendetra.supers.booster.floatwindow;

class ManagerCallback implements FloatCallback {
    final FloatWindowManager manager;

    ManagerCallback(FloatWindowManager manager) {
        this.manager = manager;
    }
}
