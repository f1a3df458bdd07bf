/*
 * Forwards every EntityListWrapper event to FloatWindowBooster.resetBoost, which clears the
 * boosting flag and the app list and calls onReset. FloatWindowBooster registers it in its
 * constructor.
 */
package com.zendetra.supers.booster.function.boost;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.EntityListWrapper;

class BoostResetListener implements MainEventListener<EntityListWrapper> {
    final FloatWindowBooster booster;

    BoostResetListener(FloatWindowBooster booster) {
        this.booster = booster;
    }

    @Override
    public void onEventMainThread(EntityListWrapper event) {
        this.booster.resetBoost();
    }
}
