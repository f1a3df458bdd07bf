/*
 * Reloads a BoostRunningFragment's app list on each BoostRefreshEvent. It uses the same
 * attached-fragment guard as the sibling listeners, so a detached fragment is left untouched.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.BoostRefreshEvent;

class BoostRefreshListener implements MainEventListener<BoostRefreshEvent> {
    final BoostRunningFragment fragment;

    BoostRefreshListener(BoostRunningFragment boostRunningFragment) {
        fragment = boostRunningFragment;
    }

    @Override
    public void onEventMainThread(BoostRefreshEvent boostRefreshEvent) {
        if (fragment.isAdded()) {
            fragment.loadAppList();
        }
    }
}
