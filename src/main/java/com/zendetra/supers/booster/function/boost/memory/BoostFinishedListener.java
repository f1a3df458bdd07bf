/*
 * Turns the end-of-boost EntityListWrapper event into the done page. Unless the fragment is
 * stopped, it shows that page and then records the freed total and the activity with
 * BoostProtector.
 */
package com.zendetra.supers.booster.function.boost.memory;

import com.zendetra.supers.booster.event.EntityListWrapper;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.BoostProtector;

class BoostFinishedListener implements MainEventListener<EntityListWrapper> {
    final MemoryBoostingFragment page;

    BoostFinishedListener(MemoryBoostingFragment target) {
        page = target;
    }

    @Override
    public void onEventMainThread(EntityListWrapper event) {
        if (!page.stopped) {
            page.showDonePage();
            BoostProtector protector = BoostProtector.getInstance();
            // freedMemory is the running sum built by ProcessEventListener, so the recorded value
            // covers every process reported before this event.
            protector.recordBoost(page.freedMemory);
            protector.markActivity();
        }
    }
}
