/*
 * Callbacks through which a scan task reports finishing or pausing, passing itself as the
 * observable.
 */
package com.zendetra.supers.booster.function.clean.scan;

import com.zendetra.supers.booster.common.task.CleanLifecycle;

public interface ScanObserver {
    void onScanCompleted(CleanLifecycle observable);

    void onScanPaused(CleanLifecycle observable);
}
