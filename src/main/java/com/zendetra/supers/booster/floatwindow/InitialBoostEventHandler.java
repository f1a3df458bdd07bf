/*
 * One-shot subscriber: when the AdInitEvent arrives on the main thread it unregisters itself, so
 * later events are ignored, and runs the monitor's first updateWindowState.
 */
package com.zendetra.supers.booster.floatwindow;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdInitEvent;

class InitialBoostEventHandler implements MainEventListener<AdInitEvent> {

    final FloatWindowMonitor monitor;

    InitialBoostEventHandler(FloatWindowMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onEventMainThread(AdInitEvent adInitEvent) {
        BCleanerApplication.getEventBus().unregister(this);

        monitor.updateWindowState();
    }
}
