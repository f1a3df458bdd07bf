/*
 * Main-thread event listener that marks the running-apps fragment as needing a refresh on each
 * EntityListWrapper event, instead of reloading at once. Events that arrive while the fragment is
 * not added are ignored.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.EntityListWrapper;

class RunningStateSubscriber implements MainEventListener<EntityListWrapper> {
    final BoostRunningFragment fragment;

    RunningStateSubscriber(BoostRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(EntityListWrapper event) {
        if(this.fragment.isAdded()) {
            this.fragment.needsRefresh = true;
        }
    }
}
