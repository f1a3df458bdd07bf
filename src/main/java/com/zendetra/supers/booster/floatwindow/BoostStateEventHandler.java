/*
 * Event-bus subscriber that makes the monitor re-check the float view setting each time a
 * FloatViewEvent is delivered on the main thread.
 */
package com.zendetra.supers.booster.floatwindow;

import com.zendetra.supers.booster.event.FloatViewEvent;

class BoostStateEventHandler {

    final FloatWindowMonitor monitor;

    BoostStateEventHandler(FloatWindowMonitor monitor) {
        this.monitor = monitor;
    }

    public void onEventMainThread(FloatViewEvent event) {
        monitor.updateWindowState();
    }
}
