/*
 * Clears ImmersiveBoostLauncher's isBoosting guard on an EntityListHolder event, so a later
 * startBoost call can begin a new load.
 */
package com.zendetra.supers.booster.function.boost.immersive;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.EntityListHolder;

class BoostCancelListener implements MainEventListener<EntityListHolder> {
    final ImmersiveBoostLauncher launcher;

    BoostCancelListener(ImmersiveBoostLauncher controller) {
        launcher = controller;
    }

    @Override
    public void onEventMainThread(EntityListHolder entityListHolder) {
        launcher.isBoosting = false;
    }
}
