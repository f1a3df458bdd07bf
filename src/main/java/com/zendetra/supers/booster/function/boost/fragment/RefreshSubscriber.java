/*
 * Finishes the memory boost when an AdEvent arrives on the main thread, as AdRefreshSubscriber
 * does for AdRefreshEvent; a detached fragment is left alone.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdEvent;

class RefreshSubscriber
        implements MainEventListener<AdEvent> {
    final MemoryBoostingFragment fragment;

    RefreshSubscriber(MemoryBoostingFragment memoryBoostingFragment) {
        fragment = memoryBoostingFragment;
    }

    @Override
    public void onEventMainThread(final AdEvent event) {
        if (fragment.isAdded()) {
            fragment.finishBoost();
        }
    }
}
