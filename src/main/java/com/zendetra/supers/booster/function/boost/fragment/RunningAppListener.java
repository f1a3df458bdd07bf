/*
 * For each boosted-app event it shows the app's package name, adds the app's memory to the
 * fragment's total, counts it and refreshes the progress. On the first such event, if apps remain
 * that need a normal kill, it schedules ResumeBoostRunnable.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.event.EntityWrapper;
import com.zendetra.supers.booster.eventbus.MainEventListener;

class RunningAppListener implements MainEventListener<EntityWrapper> {
    final MemoryBoostingFragment fragment;

    RunningAppListener(MemoryBoostingFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onEventMainThread(EntityWrapper event) {
        // Events after home was pressed are dropped, so the totals stay frozen until the result
        // shows.
        if (!fragment.finishPending) {
            final RunningAppModel model = event.getEntity();
            fragment.processView.appNameText.setText(model.packageName);
            fragment.freedMemory = fragment.freedMemory + model.memory;
            fragment.boostedCount++;
            fragment.showFreedMemory();
            fragment.updateProgress();
            if (fragment.hasRemainingApps) {
                // The flag is cleared first, so only one switch is ever scheduled.
                fragment.hasRemainingApps = false;
                // The delay aims at 4000 ms after the boost started. If the first app arrives 1500
                // ms in, the switch runs 2500 ms later, and after 4000 ms the delay becomes
                // negative.
                long delay = 4000L -
                        (System.currentTimeMillis() - fragment.boostStartTime);
                BCleanerApplication.postToMainThreadDelayed(new ResumeBoostRunnable(this), delay);
            }
        }
    }

}
