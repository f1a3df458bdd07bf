/*
 * Feeds event-bus state into FloatWindowMonitor on the main thread. Screen on or off starts or
 * stops the ticker. Home, string and package events set isHome or frontPackage and then re-run
 * updateFloatWindowByFront.
 */
package com.zendetra.supers.booster.floatwindow;

import com.zendetra.supers.booster.event.BoolState;
import com.zendetra.supers.booster.event.PackageHolder;
import com.zendetra.supers.booster.event.StringHolder;
import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.floatwindow.search.view.SearchWindow;
import com.zendetra.supers.booster.util.log.Loger;

class MonitorEventHandler {

    final FloatWindowMonitor monitor;

    MonitorEventHandler(FloatWindowMonitor monitor) {
        this.monitor = monitor;
    }

    public void onEventMainThread(SwitchState event) {
        monitor.screenOn = event.isEnabled();
        if (monitor.screenOn) {
            monitor.ticker.start();
        } else {
            monitor.ticker.stop();
        }
    }

    public void onEventMainThread(BoolState event) {
        monitor.isHome = event.getValue();
        // Going home clears the front package, so isOwnAppFront no longer hides the windows.
        if (monitor.isHome) {
            monitor.frontPackage = "";
        }
        monitor.updateFloatWindowByFront();
    }

    public void onEventMainThread(StringHolder event) {
        // Any value except the search window's class name marks the app's own package as front,
        // and that hides all windows. The search window's own value leaves frontPackage unchanged.
        if (!SearchWindow.class.getSimpleName().equals(event.getValue())) {
            monitor.frontPackage = "com.zendetra.supers.booster";
        }
        monitor.updateFloatWindowByFront();
    }

    public void onEventMainThread(PackageHolder event) {
        monitor.frontPackage = event.getPackageName();
        monitor.updateFloatWindowByFront();
        Loger.d(FloatWindowMonitor.TAG, "mFrontName: " + monitor.frontPackage);
    }
}
