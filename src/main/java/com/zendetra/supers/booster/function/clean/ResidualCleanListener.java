/*
 * When a residue clean event arrives, deletes residue for every pending path unless the owner is
 * paused. Other categories are ignored.
 */
package com.zendetra.supers.booster.function.clean;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.clean.event.CleanCategory;

class ResidualCleanListener implements MainEventListener<CleanCategory> {
    final CleanActions owner;

    ResidualCleanListener(CleanActions owner) {
        this.owner = owner;
    }

    @Override
    public void onEventMainThread(CleanCategory category) {
        if (owner.paused) {
            return;
        }

        if (category.isResidue()) {
            for (String uninPath : owner.pendingPaths) {
                owner.deleteResidue(uninPath);
            }
            // Cleared after the loop rather than inside it, so the list is not changed while being
            // iterated. Paused events leave the list intact.
            owner.pendingPaths.clear();
        }
    }
}
