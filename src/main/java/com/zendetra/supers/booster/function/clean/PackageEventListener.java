/*
 * On each install event it stores the package name as the collector's currentPackage, then starts
 * the short recording when Machine.HAS_SDK_LOLLIPOP is true and the long one otherwise.
 */
package com.zendetra.supers.booster.function.clean;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.NameHolder;
import com.zendetra.supers.booster.util.device.Machine;

class PackageEventListener implements MainEventListener<NameHolder> {
    final AppPathCollector collector;

    PackageEventListener(AppPathCollector appPathCollector) {
        collector = appPathCollector;
    }

    @Override
    public void onEventMainThread(final NameHolder event) {
        // The name is replaced in both branches even when the scheduling call only cancels a
        // pending run.
        if (Machine.HAS_SDK_LOLLIPOP) {
            collector.currentPackage = event.getName();
            collector.scheduleShortRecording();
        } else {
            collector.currentPackage = event.getName();
            collector.scheduleLongRecording();
        }
    }
}
