/*
 * Sets the activity's boosting flag on each EntityWrapper event. This sends later exits down the
 * restart path and makes finish keep the overlay.
 */
package com.zendetra.supers.booster.function.boost.activity;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.EntityWrapper;

class BoostStartedSubscriber implements MainEventListener<EntityWrapper> {
    
    final BaseAccessibilityBoostAidActivity activity;

    BoostStartedSubscriber(BaseAccessibilityBoostAidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventMainThread(EntityWrapper event) {
        activity.boosting = true;
    }
}
