/*
 * Receives EntityHolder events on the main thread and takes no action on them, leaving the memory
 * boosting fragment it holds untouched.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.EntityHolder;

class NoOpEventSubscriber
        implements MainEventListener<EntityHolder> {
    final MemoryBoostingFragment fragment;

    NoOpEventSubscriber(MemoryBoostingFragment memoryBoostingFragment) {
        fragment = memoryBoostingFragment;
    }

    @Override
    public void onEventMainThread(final EntityHolder event) {
    }
}
