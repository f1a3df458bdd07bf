/*
 * Marks a BoostRunningFragment as needing a refresh when an EntityListHolder event arrives. Unlike
 * its sibling listeners, it only sets needsRefresh and does not reload right away.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.EntityListHolder;

class ResumeFlagListener implements MainEventListener<EntityListHolder> {
    final BoostRunningFragment fragment;

    ResumeFlagListener(BoostRunningFragment boostRunningFragment) {
        fragment = boostRunningFragment;
    }

    @Override
    public void onEventMainThread(EntityListHolder entityListHolder) {
        // A detached fragment keeps its flag unchanged.
        if (fragment.isAdded()) {
            fragment.needsRefresh = true;
        }
    }
}
