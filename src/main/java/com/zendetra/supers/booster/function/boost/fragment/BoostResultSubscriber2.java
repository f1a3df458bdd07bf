/*
 * When the boost result list arrives on the main thread, shows the fragment's result and records
 * its freed memory with the shared BoostProtector.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.EntityListWrapper;
import com.zendetra.supers.booster.function.boost.BoostProtector;

class BoostResultSubscriber2
        implements MainEventListener<EntityListWrapper> {
    final MemoryBoostingFragment fragment;

    BoostResultSubscriber2(MemoryBoostingFragment memoryBoostingFragment) {
        fragment = memoryBoostingFragment;
    }

    @Override
    public void onEventMainThread(final EntityListWrapper event) {
        // A pending finish skips both the result screen and the BoostProtector records.
        if (fragment.finishPending) {
            return;
        }

        fragment.showResult();
        BoostProtector boostProtector = BoostProtector.getInstance();
        boostProtector.recordBoost(fragment.freedMemory);
        boostProtector.markActivity();
    }
}
