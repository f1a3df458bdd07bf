/*
 * Reloads the app list of a BoostRunningFragment when a BoostDoneEvent arrives on the main thread,
 * and skips the reload while the fragment is not attached to an activity.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.accessibility.model.BoostDoneEvent;

class BoostDoneListener implements MainEventListener<BoostDoneEvent> {
    final BoostRunningFragment fragment;

    BoostDoneListener(BoostRunningFragment boostRunningFragment) {
        fragment = boostRunningFragment;
    }

    @Override
    public void onEventMainThread(BoostDoneEvent event) {
        if (fragment.isAdded()) {
            fragment.loadAppList();
        }
    }
}
