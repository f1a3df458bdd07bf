/*
 * Handles one EntityWrapper per processed app on the main thread. It shows the app's label, adds
 * its memory to the fragment's total, increases the count and refreshes the progress panel.
 */
package com.zendetra.supers.booster.function.boost.memory;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.event.EntityWrapper;
import com.zendetra.supers.booster.eventbus.MainEventListener;

class ProcessEventListener implements MainEventListener<EntityWrapper> {
    final MemoryBoostingFragment page;

    ProcessEventListener(MemoryBoostingFragment target) {
        page = target;
    }

    @Override
    public void onEventMainThread(EntityWrapper event) {
        if (!page.stopped) {
            RunningAppModel process = event.getEntity();
            page.processView.appNameText.setText(process.label);
            page.freedMemory += process.memory;
            page.processedCount++;
            page.updateRamSize();
            page.updateProgress();
            // Only the first processed item schedules ScanDoneRunnable, because needsDelay is
            // cleared here. The delay fills the time up to 4000 ms after startTime: for example,
            // 1500 ms elapsed gives a 2500 ms wait.
            if (page.needsDelay) {
                page.needsDelay = false;
                long delay = 4000 - (System.currentTimeMillis() - page.startTime);
                BCleanerApplication.postToMainThreadDelayed(new ScanDoneRunnable(this), delay);
            }
        }
    }
}
