/*
 * Resets isBoosting on ImmersiveBoostLauncher when an EntityListWrapper event arrives, letting
 * startBoost run again. It mirrors BoostCancelListener for a different event type.
 */
package com.zendetra.supers.booster.function.boost.immersive;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.EntityListWrapper;

class BoostStopListener implements MainEventListener<EntityListWrapper> {
    final ImmersiveBoostLauncher launcher;

    BoostStopListener(ImmersiveBoostLauncher controller) {
        launcher = controller;
    }

    @Override
    public void onEventMainThread(EntityListWrapper entityListWrapper) {
        launcher.isBoosting = false;
    }
}
