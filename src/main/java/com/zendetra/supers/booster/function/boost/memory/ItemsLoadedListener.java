/*
 * Supplies the process list when loadItems was called without one. It stores the list, prepares
 * the boost, refreshes the counters for a non-empty list and then tries to start.
 */
package com.zendetra.supers.booster.function.boost.memory;

import com.zendetra.supers.booster.event.EntityList;
import com.zendetra.supers.booster.eventbus.MainEventListener;

class ItemsLoadedListener implements MainEventListener<EntityList> {
    final MemoryBoostingFragment page;

    ItemsLoadedListener(MemoryBoostingFragment target) {
        page = target;
    }

    @Override
    public void onEventMainThread(EntityList event) {
        // Ignored when loadItems already received the list.
        if (!page.listProvided) {
            page.items = event.getItems();
            // startBoost sets dataReady, which tryStartBoost below also needs. The boost begins
            // only once onSceneStart has set viewReady too.
            page.startBoost();
            if (page.items.size() > 0) {
                page.updateRamSize();
                page.updateProgress();
            }
            page.tryStartBoost();
        }
    }
}
