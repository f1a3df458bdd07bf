/*
 * Records the value 2 in the memory boosting fragment's timeStats each time an AdCloseEvent is
 * delivered on the main thread.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.functionad.event.AdCloseEvent;

class AdEventSubscriber
        implements MainEventListener<AdCloseEvent> {
    final MemoryBoostingFragment fragment;

    AdEventSubscriber(MemoryBoostingFragment memoryBoostingFragment) {
        fragment = memoryBoostingFragment;
    }

    @Override
    public void onEventMainThread(AdCloseEvent event) {
        // RewardAdSubscriber records 1 into the same stats for ad clicks.
        fragment.timeStats.record(2);
    }
}
