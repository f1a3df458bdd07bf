/*
 * Records the value 1 in the fragment's timeStats for each AdClickEvent on the main thread;
 * AdEventSubscriber records 2 into the same stats for ad closes.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdClickEvent;

class RewardAdSubscriber
        implements MainEventListener<AdClickEvent> {
    final MemoryBoostingFragment fragment;

    RewardAdSubscriber(MemoryBoostingFragment memoryBoostingFragment) {
        fragment = memoryBoostingFragment;
    }

    @Override
    public void onEventMainThread(AdClickEvent event) {
        fragment.timeStats.record(1);
    }
}
