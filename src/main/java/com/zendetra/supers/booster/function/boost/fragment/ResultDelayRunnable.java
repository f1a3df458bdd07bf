/*
 * Delayed step that hands the boost result's apps to the fragment's AppRestartWatcher, and does
 * nothing if onDestroyView has already stopped and cleared the watcher.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.event.EntityListWrapper;

class ResultDelayRunnable implements Runnable {
    final BoostResultSubscriber parent;
    final EntityListWrapper result;

    ResultDelayRunnable(BoostResultSubscriber parent, EntityListWrapper result){
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        if (parent.fragment.boostTask != null) {
            parent.fragment.boostTask.restartApps(result.getEntities());
        }
    }
}
