/*
 * When an AdRefreshEvent arrives on the main thread, finishes the boost on the memory boosting
 * fragment it was built with.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.functionad.event.AdRefreshEvent;

class AdRefreshSubscriber
        implements MainEventListener<AdRefreshEvent> {
    final MemoryBoostingFragment fragment;

    AdRefreshSubscriber(MemoryBoostingFragment memoryBoostingFragment) {
        fragment = memoryBoostingFragment;
    }

    @Override
    public void onEventMainThread(AdRefreshEvent event) {
        // The isAdded check skips finishing once the fragment has left its activity.
        if (fragment.isAdded()) {
            fragment.finishBoost();
        }
    }
}
