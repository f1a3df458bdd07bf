/*
 * Registered by MemoryBoostingFragment for EntityHolder events, but its handler does nothing with
 * them.
 */
package com.zendetra.supers.booster.function.boost.memory;

import com.zendetra.supers.booster.event.EntityHolder;
import com.zendetra.supers.booster.eventbus.MainEventListener;

class EmptyEventListener implements MainEventListener<EntityHolder> {
    final MemoryBoostingFragment page;

    EmptyEventListener(MemoryBoostingFragment target) {
        page = target;
    }

    @Override
    public void onEventMainThread(EntityHolder holder) {
    }
}
